/*
 * Tests the Butchery bridge. Cutting up a cow carcass or a hanging cow carcass must publish a
 * crafting event whose source is the carcass block, tagged butchered, with the station
 * butchery:carcass_cutup, and only when the player holds a blade. Taking from a pestle-and-mortar
 * menu through ButcheryProcessing.onStationTake must publish only for the output slot, with count
 * and station metadata.
 */
package com.evmevex.lifepath.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.compat.butchery.ButcheryProcessing;
import com.evmevex.lifepath.event.ActivityTypes;

import net.mcreator.butchery.init.ButcheryModBlocks;
import net.mcreator.butchery.procedures.CowcutupProcedure;
import net.mcreator.butchery.procedures.HangingcowcutupProcedure;
import net.mcreator.butchery.world.inventory.PestleandmotarguiMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.Event;

import org.junit.jupiter.api.Test;

class ButcheryTest {

    @Test
    void aCutPublishesCraftingForTheCarcassOnlyOnceTheKnifeIsCommitted() {
        var p = TestWorld.join();
        var level = TestWorld.level();
        level.setBlock(new BlockPos(3, 70, 3), ButcheryModBlocks.COW_CARCASS.defaultBlockState(), 3);
        level.setBlock(new BlockPos(4, 70, 3), ButcheryModBlocks.HANGING_COW_CARCASS.defaultBlockState(), 3);
        try (var events = new TestWorld.Events()) {
            // The coordinates are the centre of the block at (3, 70, 3).
            CowcutupProcedure.execute(level, 3.5, 70, 3.5, p); // empty hand: returns before the knife
            assertTrue(events.list.isEmpty());
            // With a sword in hand the procedure reaches the knife step and publishes once.
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
            CowcutupProcedure.execute(level, 3.5, 70, 3.5, p);
            var e = events.only();
            assertEquals(ActivityTypes.CRAFTING, e.type());
            assertEquals("butchery:cow_carcass", e.sourceId().toString());
            assertTrue(e.tags().contains(LifepathMod.id("butchered")));
            assertEquals("butchery:carcass_cutup", e.meta().get("station"));
            // This procedure takes an event argument, and an empty anonymous Event serves. Its
            // result is at index 1 because the plain cow cut came first.
            HangingcowcutupProcedure.execute(new Event() {}, level, 4.5, 70, 3.5, p);
            assertEquals("butchery:hanging_cow_carcass", events.list.get(1).sourceId().toString());
        }
    }

    @Test
    void aStationOutputTakePublishesCraftingWithItsStation() {
        var menu = new PestleandmotarguiMenu(1);
        try (var events = new TestWorld.Events()) {
            // Slot 0 is an input, so this take is expected to publish nothing.
            ButcheryProcessing.onStationTake(menu.getSlot(0), TestWorld.join(), new ItemStack(Items.SUGAR, 2)); // input
            ButcheryProcessing.onStationTake(menu.getSlot(2), TestWorld.join(), new ItemStack(Items.SUGAR, 2));
            var e = events.only();
            assertEquals("minecraft:sugar", e.sourceId().toString());
            assertEquals("butchery:pestle_and_mortar", e.meta().get("station"));
            // The count comes from the taken stack's size of 2.
            assertEquals("2", e.meta().get("count"));
        }
    }
}
