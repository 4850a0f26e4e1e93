/*
 * Takes a sawmill result twice. A real player's take must publish one crafting event for the
 * planks, tagged sawmilled, with the station woodworks:sawmill and the taken count. A FakePlayer's
 * take must publish nothing. Both takes still consume input.
 */
package com.evmevex.lifepath.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import com.teamabnormals.woodworks.common.inventory.SawmillMenu;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class SawmillTest {

    @Test
    void aSawmillTakePublishesCraftingButAnAutomationTakeEarnsNothing() {
        ServerPlayer p = TestWorld.join();
        SawmillMenu menu = new SawmillMenu(1);
        menu.container.setItem(0, new ItemStack(Items.OAK_LOG, 2));
        try (var events = new TestWorld.Events()) {
            // The result is placed directly, and its stack size of 4 becomes the "count" metadata.
            menu.resultContainer.setItem(0, new ItemStack(Items.OAK_PLANKS, 4));
            menu.getSlot(1).safeTake(p);
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.CRAFTING, e.type());
            assertEquals("minecraft:oak_planks", e.sourceId().toString());
            assertTrue(e.tags().contains(LifepathMod.id("sawmilled")));
            assertEquals("woodworks:sawmill", e.meta().get("station"));
            assertEquals("4", e.meta().get("count"));
            menu.resultContainer.setItem(0, new ItemStack(Items.OAK_PLANKS, 4));
            // A take by a fake player, as automation does, leaves the event count at 1.
            menu.getSlot(1).safeTake(FakePlayer.get(TestWorld.level()));
            assertEquals(1, events.list.size());
        }
        assertTrue(menu.container.isEmpty()); // each take sawed one log
    }
}
