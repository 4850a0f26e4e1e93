/*
 * Drives a Chipped workbench craft after a datapack tag puts stone and cobblestone in one group,
 * so cobblestone counts as a variant of stone input. A craft whose output is outside the group
 * must publish nothing. The grouped craft must publish exactly one crafting event with a count of
 * 8 and the station "masonry". All 8 input stones must be consumed, and the 8 cobblestone must
 * land in the player's first inventory slot carrying a lifepath_outcome custom-data stamp.
 */
package com.evmevex.lifepath.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import earth.terrarium.chipped.common.menus.WorkbenchMenu;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BuilderStationTest {

    @Test
    void aWorkbenchCraftPublishesCraftingWithCountAndStationAndHandsOverTheStampedOutput() {
        TestWorld.datapack("chipped/tags/item/stone.json", "{\"values\": [\"minecraft:stone\", \"minecraft:cobblestone\"]}");
        ServerPlayer p = TestWorld.join();
        WorkbenchMenu menu = new WorkbenchMenu(1, p.getInventory());
        menu.input.setItem(0, new ItemStack(Items.STONE, 8));
        ItemStack output = new ItemStack(Items.COBBLESTONE, 8);
        try (var events = new TestWorld.Events()) {
            // Dirt is not in the stone group, so this craft publishes nothing; events.only() below
            // would fail otherwise.
            menu.craft(new ItemStack(Items.DIRT), false); // not a variant of the input
            menu.craft(output, true);
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.CRAFTING, e.type());
            assertEquals("minecraft:cobblestone", e.sourceId().toString());
            assertEquals("8", e.meta().get("count"));
            assertEquals("masonry", e.meta().get("station"));
        }
        // All 8 stone are spent for the 8 cobblestone.
        assertTrue(menu.input.getItem(0).isEmpty());
        ItemStack crafted = p.getInventory().getItem(0);
        assertEquals("8 minecraft:cobblestone", crafted.getCount() + " " + crafted.getItem());
        // The stamp lives under the "lifepath_outcome" key of the stack's custom data and records
        // the skill and level.
        CompoundTag outcome = crafted.get(DataComponents.CUSTOM_DATA).copyTag().getCompound("lifepath_outcome");
        assertEquals("lifepath:crafting", outcome.getString("skill"));
        assertEquals(0, outcome.getInt("level"));
    }
}
