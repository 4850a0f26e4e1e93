// Stand-in for DataFixerUpper's Codec: only what the lifepath mod and the Minecraft stand-in call (decoding).
package com.mojang.serialization;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    static Codec<Integer> intRange(int min, int max) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).flatMap(number -> {
                    int value = number.intValue();
                    return value >= min && value <= max ? DataResult.success(value)
                            : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
                });
            }
        };
    }

    /** A map of any keys, decoded entry by entry in written order; the first bad key or value fails it. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<T, T> entry : entries.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, entry.getKey());
                        DataResult<V> value = elementCodec.parse(ops, entry.getValue());
                        // The first bad entry ends decoding with no partial map, where
                        // DataFixerUpper's map codec reads every entry and returns the good ones
                        // as a partial result beside the error.
                        if (key.isError()) {
                            return DataResult.error(key.error().get().messageSupplier());
                        }
                        if (value.isError()) {
                            return DataResult.error(value.error().get().messageSupplier());
                        }
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(Collections.unmodifiableMap(out));
                });
            }
        };
    }

    /** Decodes with this codec, then checks and converts; {@code from} serves encoding, which nothing here does. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
        };
    }

    /** Decodes with this codec, then converts; {@code from} serves encoding, which nothing here does. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    /** A required field: its absence is an error naming it. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> input) {
                T value = input.get(ops.createString(name));
                return value == null ? DataResult.error(() -> "No key " + name) : self.parse(ops, value);
            }
        };
    }

    /** An optional field: absent gives the default, present must decode. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> input) {
                T value = input.get(ops.createString(name));
                return value == null ? DataResult.success(defaultValue) : self.parse(ops, value);
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return xmap(Optional::of, (Optional<A> o) -> o.orElseThrow()).optionalFieldOf(name, Optional.empty());
    }
}
