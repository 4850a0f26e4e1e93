/*
 * Checks that farm-side work from several content sources is published as the right activity:
 * taking finished goods counts as crafting, while planting and harvesting count as farming. All
 * tests share one server level, and each test works at its own coordinates. Each test builds its
 * blocks or block entities, then calls the handlers directly inside a TestWorld.Events recorder.
 * It then compares the recorded events, in order, with an exact expected list. Work done before
 * the recorder opens is only setup and is not compared, so the assertions depend on the precise
 * source and meta each handler publishes.
 */
package com.evmevex.lifepath.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alabaster.hearthandharvest.common.block.entity.StompingBasinBlockEntity;
import alabaster.hearthandharvest.common.block.entity.container.CaskResultSlot;
import alabaster.hearthandharvest.common.block.trellis.GrapeTrellisBlock;
import alabaster.hearthandharvest.common.block.trellis.TrellisBlock;

import com.diggydwarff.tobacconistmod.block.custom.HangingTobaccoBlock;
import com.diggydwarff.tobacconistmod.block.custom.TobaccoBarrelBlock;
import com.diggydwarff.tobacconistmod.block.custom.TobaccoDryingRackBlock;
import com.diggydwarff.tobacconistmod.block.entity.HangingTobaccoBlockEntity;
import com.diggydwarff.tobacconistmod.block.entity.TobaccoBarrelBlockEntity;
import com.diggydwarff.tobacconistmod.block.entity.TobaccoDryingRackBlockEntity;
import com.evmevex.lifepath.TestWorld;

import cy.jdkdigital.productivefarming.common.block.ClamBlock;
import cy.jdkdigital.productivefarming.common.block.ProductiveCropBlock;
import cy.jdkdigital.productivefarming.common.item.SeedBagItem;
import cy.jdkdigital.productivefarming.event.EventHandler;

import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import zkamper.romaniansdelight.common.block.entity.GrillBlockEntity;

class FarmJobsTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * One level is shared by every test, so each test picks its own x position to keep the blocks
     * and block entities it places away from another test's.
     */
    private static final ServerLevel LEVEL = TestWorld.level();

    /** Each event as "type source meta", in order. */
    private static List<String> seen(TestWorld.Events events) {
        // The type contributes only its path, without namespace, and the meta prints as a map, so
        // an event reads like "crafting minecraft:sugar {count=3}".
        return events.list.stream().map(e -> e.type().getPath() + " " + e.sourceId() + " " + e.meta()).toList();
    }

    @Test
    void hearthAndHarvestTakesAreCraftingAndTrellisWorkFarming() {
        ServerPlayer player = TestWorld.join();
        BlockPos pos = new BlockPos(710, 64, 7007);
        TrellisBlock trellis = new TrellisBlock();
        GrapeTrellisBlock grapes = GrapeTrellisBlock.GRAPE_TRELLIS;
        // The plain trellis is placed first, and each later call re-reads the state at pos, so the
        // harvest sees whatever the planting left there.
        LEVEL.setBlockAndUpdate(pos, trellis.defaultBlockState());
        try (var events = new TestWorld.Events()) {
            // Both takes are crafting and carry the taken count: the basin's three sugar give
            // count=3, the cask slot's single bread count=1.
            new StompingBasinBlockEntity().giveOrDrop(player, new ItemStack(Items.SUGAR, 3));
            new CaskResultSlot(new SimpleContainer(1), 0, 0, 0).onTake(player, new ItemStack(Items.BREAD));
            // The second planting finds the trellis already planted and does nothing.
            for (int i = 0; i < 2; i++) {
                trellis.applyPlant(new ItemStack(Items.APPLE), LEVEL.getBlockState(pos), LEVEL, pos, player, grapes);
            }
            // The harvest is published under the grape trellis block passed to the planting, with
            // mature=true rather than an action.
            grapes.harvestBlock(LEVEL.getBlockState(pos), LEVEL, pos, player, ItemStack.EMPTY);
            assertEquals(List.of("crafting minecraft:sugar {count=3}", "crafting minecraft:bread {count=1}",
                    "farming hearthandharvest:grape_trellis {action=planted}",
                    "farming hearthandharvest:grape_trellis {mature=true}"), seen(events));
        }
    }

    @Test
    void productiveFarmingHarvestsAndOnePlantingPerPositionSet() {
        ServerPlayer player = TestWorld.join();
        BlockPos centre = new BlockPos(760, 64, 7007);
        BlockPos side = centre.offset(5, 0, 0);
        // Lays a 3x3 dirt bed around centre, the nine spots the seed bag works on.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) LEVEL.setBlockAndUpdate(centre.offset(dx, 0, dz), Blocks.DIRT.defaultBlockState());
        }
        // One of the bag's nine spots is taken, so it sows eight.
        LEVEL.setBlockAndUpdate(centre.above(), Blocks.STONE.defaultBlockState());
        // The bag wraps wheat seeds, so every sowing it makes is published with minecraft:wheat as
        // its source.
        player.setItemInHand(HAND, new ItemStack(new SeedBagItem((BlockItem) Items.WHEAT_SEEDS, new Item.Properties())));
        ProductiveCropBlock crop = ProductiveCropBlock.CROP;
        try (var events = new TestWorld.Events()) {
            // The clam and both crop calls act at side, off the dirt bed; only the clam and the
            // ripe crop publish mature=true.
            ClamBlock.CLAM.useWithoutItem(ClamBlock.CLAM.defaultBlockState(), LEVEL, side, player, null);
            // An unripe crop is not picked.
            crop.useWithoutItem(crop.defaultBlockState(), LEVEL, side, player, null);
            crop.useWithoutItem(crop.getStateForAge(crop.getMaxAge()), LEVEL, side, player, null);
            // A single loose seed used at side publishes one planting.
            EventHandler.itemUseEvent(new EventHandler.ItemUseEvent(player, LEVEL, side, new ItemStack(Items.WHEAT_SEEDS)));
            // Worked count: one planting from the loose seed plus eight from the bag (nine spots
            // less the stone one) gives the nine identical planted events expected after the first
            // two.
            player.getMainHandItem().useOn(new UseOnContext(player, HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, centre, false)));
            // The first two events are the harvests; everything after them must be plantings.
            List<String> seen = seen(events);
            assertEquals(List.of("farming productivefarming:clam {mature=true}", "farming productivefarming:crop {mature=true}"),
                    seen.subList(0, 2));
            assertEquals(Collections.nCopies(9, "farming minecraft:wheat {action=planted}"), seen.subList(2, seen.size()));
        }
    }

    @Test
    void eachGrilledFoodIsCreditedToItsPlacerFirstPlacedFirst() {
        ServerPlayer first = TestWorld.join();
        ServerPlayer second = TestWorld.join();
        BlockPos pos = new BlockPos(720, 64, 7007);
        // The grill is put into the world at pos so cookTick can read its block state from there.
        GrillBlockEntity grill = new GrillBlockEntity(pos, Blocks.AIR.defaultBlockState());
        LEVEL.setBlockEntity(grill);
        // An empty hand places nothing, so it is never credited with the next food.
        grill.placeFood(TestWorld.join(), ItemStack.EMPTY, 2);
        grill.placeFood(first, new ItemStack(Items.BEEF), 2);
        grill.placeFood(second, new ItemStack(Items.PORKCHOP), 2);
        // Automation is never recorded, so its drop credits nobody.
        grill.placeFood(FakePlayer.get(LEVEL), new ItemStack(Items.CHICKEN), 2);
        // The recorder opens only after all four placements, so it sees just what the cook ticks
        // publish.
        try (var events = new TestWorld.Events()) {
            // Two ticks are expected to finish the food; the events come out first placed first,
            // each naming its placer, and the fake player's chicken adds none.
            for (int i = 0; i < 2; i++) GrillBlockEntity.cookTick(LEVEL, pos, grill.getBlockState(), grill);
            // Events are rendered as the player and the source here, because this test checks who
            // is credited, not the meta.
            assertEquals(List.of(first + " minecraft:beef", second + " minecraft:porkchop"),
                    events.list.stream().map(e -> e.player() + " " + e.sourceId()).toList());
        }
    }

    /** Hangs fresh leaves of the item on the rack or bundle, and dries them if asked. */
    private static void hang(TobaccoDryingRackBlockEntity be, Item leaf, boolean dry) {
        be.addLeaves(new ItemStack(leaf));
        // The loop runs only when dry is true, and then ticks exactly DRYING_TIME times.
        for (int i = 0; dry && i < TobaccoDryingRackBlockEntity.DRYING_TIME; i++) be.tick();
    }

    @Test
    void onlyAgedOrDriedTobaccoTakesAreCrafting() {
        ServerPlayer player = TestWorld.join();
        ServerPlayer creative = TestWorld.join();
        // A creative player, whose break of a dried bundle must credit nothing.
        creative.setGameMode(GameType.CREATIVE);
        BlockPos pos = new BlockPos(740, 64, 7007);
        TobaccoBarrelBlock barrel = new TobaccoBarrelBlock();
        TobaccoBarrelBlockEntity cask = new TobaccoBarrelBlockEntity(pos, barrel.defaultBlockState());
        TobaccoDryingRackBlock rack = new TobaccoDryingRackBlock();
        // The three block entities sit at pos and the next two x positions, so each is found at
        // its own block position.
        TobaccoDryingRackBlockEntity racked = new TobaccoDryingRackBlockEntity(pos.offset(1, 0, 0), rack.defaultBlockState());
        HangingTobaccoBlock hanging = new HangingTobaccoBlock();
        HangingTobaccoBlockEntity bundle = new HangingTobaccoBlockEntity(pos.offset(2, 0, 0), hanging.defaultBlockState());
        List.of(cask, racked, bundle).forEach(LEVEL::setBlockEntity);
        ItemStack aged = new ItemStack(Items.WHEAT);
        // The AgedDays entry marks this wheat as aged; the plain wheat used beside it has none and
        // is not credited.
        CustomData.update(DataComponents.CUSTOM_DATA, aged, tag -> tag.putInt("AgedDays", 2));
        try (var events = new TestWorld.Events()) {
            // Fresh tobacco, wet leaves and a creative break take nothing worth crediting.
            for (ItemStack tobacco : List.of(new ItemStack(Items.WHEAT), aged)) {
                // Each pass refills the barrel and takes from it with an empty hand; only the aged
                // pass gives the crafting wheat event, count 1.
                cask.storeTobacco(tobacco);
                player.setItemInHand(HAND, ItemStack.EMPTY);
                barrel.handleUse(cask.getBlockState(), LEVEL, cask.getBlockPos(), player, HAND, null);
            }
            for (boolean dry : new boolean[] {false, true}) {
                // Wet sugar is hung and taken first without credit, then dried sugar is hung and
                // its take counts.
                hang(racked, Items.SUGAR, dry);
                player.setItemInHand(HAND, ItemStack.EMPTY);
                rack.handleUse(racked.getBlockState(), LEVEL, racked.getBlockPos(), player, HAND, null);
            }
            for (ServerPlayer breaker : List.of(creative, player)) {
                // The bundle is hung and dried before every break, so the two breaks differ only
                // in who breaks it.
                hang(bundle, Items.APPLE, true);
                hanging.playerWillDestroy(LEVEL, bundle.getBlockPos(), bundle.getBlockState(), breaker);
            }
            // The expected order follows the loops: aged wheat, dried sugar, then the apple from
            // the survival player's break.
            assertEquals(List.of("crafting minecraft:wheat {count=1}", "crafting minecraft:sugar {count=1}",
                    "crafting minecraft:apple {count=1}"), seen(events));
        }
    }
}
