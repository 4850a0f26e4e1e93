// Stand-in for DataFixerUpper's MapCodec: only what the lifepath mod calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

/** Decodes a value from the entries of a map, e.g. one named field of a JSON object. */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> input);

    /** One field of a record codec. The getter serves encoding, which nothing here does. */
    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // Ignores the getter, which DataFixerUpper keeps for encoding.
        return new RecordCodecBuilder<>(this);
    }
}
