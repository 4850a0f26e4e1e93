/*
 * Parses gate JSON through GateDefinition.GateFile.CODEC with JsonOps and checks where each
 * rejection happens. Level bounds and the required skill field fail during decoding and come back
 * as a DataResult error rather than an exception. A file with no gate table decodes fine and is
 * refused later, by GateDefinition.fromFile throwing IllegalArgumentException.
 */
package com.evmevex.lifepath.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class GateFileCodecTest {

    private static DataResult<GateDefinition.GateFile> parse(String json) {
        return GateDefinition.GateFile.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    @Test
    void levelsOutsideOneToHundredAndAMissingSkillAreRefused() {
        // 0 and 101 lie on either side of the accepted range, and the next test shows 100 passing;
        // in the third case the level 5 is valid, so the missing skill is the only fault.
        assertTrue(parse("{\"skill\":\"lifepath:mining\",\"use\":{\"minecraft:shears\":0}}").error().isPresent());
        assertTrue(parse("{\"skill\":\"lifepath:mining\",\"use\":{\"minecraft:shears\":101}}").error().isPresent());
        assertTrue(parse("{\"use\":{\"minecraft:shears\":5}}").error().isPresent());
    }

    @Test
    void absentTablesReadEmptyButAGateWithNoTableIsRefused() {
        GateDefinition.GateFile file = parse("{\"skill\":\"lifepath:mining\",\"break\":{\"minecraft:stone\":100}}")
                .getOrThrow();
        GateDefinition gate = GateDefinition.fromFile(ResourceLocation.fromNamespaceAndPath("test", "g"), file);
        assertEquals(100, gate.breakGates().get(ResourceLocation.withDefaultNamespace("stone")));
        assertTrue(gate.useGates().isEmpty() && gate.equipGates().isEmpty());

        GateDefinition.GateFile empty = parse("{\"skill\":\"lifepath:mining\"}").getOrThrow();
        assertThrows(IllegalArgumentException.class,
                () -> GateDefinition.fromFile(ResourceLocation.fromNamespaceAndPath("test", "empty"), empty));
    }
}
