// Stand-in for DataFixerUpper's JsonOps: only what the lifepath mod calls (decoding gson JSON).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive primitive && primitive.isString()) {
            return DataResult.success(primitive.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean is not a number here, where DataFixerUpper's JsonOps reads true as 1 and
        // false as 0.
        if (input instanceof JsonPrimitive primitive && primitive.isNumber()) {
            return DataResult.success(primitive.getAsNumber());
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Map<JsonElement, JsonElement>> getMap(JsonElement input) {
        if (!(input instanceof JsonObject object)) {
            return DataResult.error(() -> "Not a JSON object: " + input);
        }
        Map<JsonElement, JsonElement> entries = new LinkedHashMap<>();
        object.entrySet().forEach(e -> entries.put(new JsonPrimitive(e.getKey()), e.getValue()));
        return DataResult.success(entries);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }
}
