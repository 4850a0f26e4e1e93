// Stand-in for DataFixerUpper's DynamicOps: only what the codecs the lifepath mod builds read.
package com.mojang.serialization;

import java.util.Map;

/** Reads one serialized form (gson JSON here) for the codecs. */
public interface DynamicOps<T> {
    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    /** The entries of a map-like value, keys as {@code T}, in their written order. */
    DataResult<Map<T, T>> getMap(T input);

    T createString(String value);
}
