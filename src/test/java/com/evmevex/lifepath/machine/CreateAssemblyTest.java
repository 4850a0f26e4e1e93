/*
 * Checks that Create assembly actions publish crafting events carrying "action" and "surface"
 * metadata. The actions are right-clicking a mechanical bearing, using a minecart contraption item
 * on it, and a train station assembling. A repeat of the same action at the same place within 40
 * ticks is suppressed, but a different action there is not, and the same action counts again once
 * 40 ticks have passed.
 */
package com.evmevex.lifepath.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.mounted.MinecartContraptionItem;
import com.simibubi.create.content.trains.station.StationBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CreateAssemblyTest {

    @Test
    void assemblingOrDeployingPublishesCraftingDebouncedPerPlaceAndAction() {
        var p = TestWorld.join();
        var level = TestWorld.level();
        var pos = new BlockPos(3, 72, 9);
        level.setBlock(pos, AllBlocks.MECHANICAL_BEARING.defaultBlockState(), 3);
        // The click targets the bearing's top face.
        var hit = new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false);
        var cart = new ItemStack(new MinecartContraptionItem(new Item.Properties()));
        // The station sits above the bearing and is built with the bearing's state. Its expected
        // source is still create:track_station, so the source is not read from that state.
        var station = new StationBlockEntity(pos.above(), AllBlocks.MECHANICAL_BEARING.defaultBlockState());
        station.setLevel(level);
        try (var events = new TestWorld.Events()) {
            p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
            // Suppressed: the expected list has only one bearing assemble before the minecart
            // deploy.
            p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit); // within 40 ticks
            p.setItemInHand(InteractionHand.MAIN_HAND, cart);
            // A different action at the same place within the window still publishes, as "deploy
            // minecart".
            p.gameMode.useItemOn(p, level, cart, InteractionHand.MAIN_HAND, hit); // another action here
            // After 40 server ticks the bearing click publishes again, giving the third entry.
            for (int i = 0; i < 40; i++) TestWorld.server().tickServer();
            p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
            station.assemble(p.getUUID());
            assertEquals(List.of("lifepath:crafting create:mechanical_bearing assemble driver",
                            "lifepath:crafting create:minecart_contraption deploy minecart",
                            "lifepath:crafting create:mechanical_bearing assemble driver",
                            "lifepath:crafting create:track_station assemble station"),
                    events.list.stream().map(e -> e.type() + " " + e.sourceId() + " " + e.meta().get("action")
                            + " " + e.meta().get("surface")).toList());
        }
    }
}
