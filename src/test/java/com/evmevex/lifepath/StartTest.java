/*
 * Checks in one test that booting worked: a mixin-added method is present on BlockItem, the
 * platform reports itself initialised, and a species file written to the datapack reaches the
 * content registry.
 */
package com.evmevex.lifepath;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.registry.LifepathContent;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void bootAppliesTheMixinsAndInitialisesTheMod() {
        assertTrue(Arrays.stream(BlockItem.class.getDeclaredMethods())
                .anyMatch(m -> m.getName().contains("lifepath$markPlaced")), "BlockItemPlaceMixin applied");
        assertTrue(Platform.isInitialized());
        // The content reload listener LifepathMod registered reads the world's datapack.
        TestWorld.datapack("start/lifepath/species/elf.json", "{}");
        // The file start/lifepath/species/elf.json is expected under the id start:elf, with the
        // namespace taken from the first folder and the path from the file name.
        assertTrue(LifepathContent.species().all().containsKey(ResourceLocation.fromNamespaceAndPath("start", "elf")));
    }
}
