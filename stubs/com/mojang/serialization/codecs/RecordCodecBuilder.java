// Stand-in for DataFixerUpper's RecordCodecBuilder: only what the lifepath mod calls (decoding, 1 or 6 fields).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** One field of a record (or, after {@code apply}, the whole record) decoded from a map. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;

    public RecordCodecBuilder(MapCodec<F> decoder) {
        this.decoder = decoder;
    }

    public MapCodec<F> decoder() {
        return decoder;
    }

    /** {@code create(instance -> instance.group(fields...).apply(instance, Record::new))}. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> record = builder.apply(new Instance<>()).decoder();
        return new Codec<>() {
            @Override
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> record.decode(ops, map));
            }
        };
    }

    public static final class Instance<O> {
        /**
         * Only one-field and six-field groups exist here, while DataFixerUpper offers groups of
         * one to sixteen fields.
         */
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }
    }
}
