// Stand-in for DataFixerUpper's Products: only the groups the lifepath mod's record codecs use (1 and 6 fields).
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

/** Grouped record fields; {@code apply} decodes them in order and builds the record, the first error failing it. */
public final class Products {
    private Products() {}

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> function) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<T, T> input) {
                    return t1.decoder().decode(ops, input).map(function);
                }
            });
        }
    }

    public record P6<O, T1, T2, T3, T4, T5, T6>(
            RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
            RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                                              Function6<T1, T2, T3, T4, T5, T6, O> function) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<T, T> in) {
                    // Decoding stops at the first field that fails and keeps only its message,
                    // where DataFixerUpper's record codecs decode every field and join their
                    // messages.
                    return t1.decoder().decode(ops, in).flatMap(a -> t2.decoder().decode(ops, in)
                            .flatMap(b -> t3.decoder().decode(ops, in)
                            .flatMap(c -> t4.decoder().decode(ops, in)
                            .flatMap(d -> t5.decoder().decode(ops, in)
                            .flatMap(e -> t6.decoder().decode(ops, in)
                            .map(f -> function.apply(a, b, c, d, e, f)))))));
                }
            });
        }
    }
}
