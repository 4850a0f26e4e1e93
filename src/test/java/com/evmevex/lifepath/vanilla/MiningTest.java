/*
 * Breaks iron ore as a Mining 20 character holding an iron pickaxe. A natural break must publish
 * one mining event tagged vein_mineable and break exactly four more ore blocks of the vein. Each
 * of those extra blocks drops its item and wears the pickaxe. Ore the player places is recorded by
 * PlacedBlockTracker: breaking it publishes nothing and drops its record. It also starts no vein,
 * and a vein started beside it leaves it standing.
 */
package com.evmevex.lifepath.vanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.producer.PlacedBlockTracker;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MiningTest {

    /** A Mining 20 character holding an iron pickaxe, with iron ore set at {@code ores}. */
    private static ServerPlayer miner(BlockPos... ores) {
        // No species and Mining 20, the level where VeinMiner.capForLevel first allows four extra
        // blocks.
        ServerPlayer p = Vanilla.player(null, ActivityTypes.MINING, 20);
        for (BlockPos pos : ores) p.serverLevel().setBlock(pos, Blocks.IRON_ORE.defaultBlockState(), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        return p;
    }

    /** Places iron ore from the hand on top of {@code on}, as a click does, then takes the pickaxe back. */
    private static void place(ServerPlayer p, BlockPos on) {
        ItemStack pickaxe = p.getMainHandItem(), ore = new ItemStack(Items.IRON_ORE);
        p.setItemInHand(InteractionHand.MAIN_HAND, ore);
        // Placed through the normal click path, so the placement is tracked as player-placed.
        p.gameMode.useItemOn(p, p.serverLevel(), ore, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, on, false));
        p.setItemInHand(InteractionHand.MAIN_HAND, pickaxe);
    }

    @Test
    void aNaturalBreakPublishesMiningAndAtLevel20BreaksExactlyFourMoreOfTheVeinDroppingThemAndWearingTheTool() {
        // A 3x3 layer broken at its centre: the first block probed has eight matching neighbours.
        BlockPos o = new BlockPos(620, 64, 1);
        BlockPos[] layer = new BlockPos[9];
        // i % 3 - 1 and i / 3 - 1 give x and z offsets from -1 to 1; for example i = 4 is (0, 0),
        // the centre o.
        for (int i = 0; i < 9; i++) layer[i] = o.offset(i % 3 - 1, 0, i / 3 - 1);
        ServerPlayer p = miner(layer);
        try (TestWorld.Events events = new TestWorld.Events()) {
            p.gameMode.destroyBlock(o);
            ActivityEvent e = events.only();
            assertEquals("lifepath:mining minecraft:iron_ore", e.type() + " " + e.sourceId());
            assertTrue(e.tags().contains(LifepathMod.id("vein_mineable")), e.tags()::toString);
        }
        ServerLevel level = p.serverLevel();
        // Five blocks go: the centre plus the cap of 4, even though all eight neighbours match.
        assertEquals(5, Arrays.stream(layer).filter(pos -> level.getBlockState(pos).isAir()).count());
        // One point of damage per broken block, 5 in all.
        assertEquals(5, p.getMainHandItem().getDamageValue());
        // The box spans x 619 to 622 and z 0 to 3, covering the whole layer, and finds one dropped
        // ore item per broken block.
        assertEquals(5, level.getEntitiesOfClass(ItemEntity.class, new AABB(619, 64, 0, 622, 65, 3),
                item -> item.getItem().is(Items.IRON_ORE)).size());
    }

    @Test
    void aPlacedBlockPublishesNothingIsConsumedStartsNoVeinAndNeverJoinsOne() {
        // The placed ore will sit directly above the natural ore.
        BlockPos natural = new BlockPos(610, 64, 0), placed = natural.above();
        ServerPlayer p = miner(natural);
        ServerLevel level = p.serverLevel();
        place(p, natural);
        try (TestWorld.Events events = new TestWorld.Events()) {
            p.gameMode.destroyBlock(placed);
            // Breaking the placed ore publishes nothing.
            assertTrue(events.list.isEmpty(), events.list::toString);
            assertFalse(PlacedBlockTracker.contains(level, placed));
            // The natural ore beneath it was not vein-mined.
            assertTrue(level.getBlockState(natural).is(Blocks.IRON_ORE));
            // Places ore again, so the natural block has a placed neighbour when it is broken.
            place(p, natural);
            p.gameMode.destroyBlock(natural);
            assertEquals(ActivityTypes.MINING, events.only().type());
            // The placed ore survives the natural break, so a vein never takes placed blocks.
            assertTrue(level.getBlockState(placed).is(Blocks.IRON_ORE));
        }
    }
}
