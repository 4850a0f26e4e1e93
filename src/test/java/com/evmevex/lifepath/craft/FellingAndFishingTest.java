/*
 * Calls the TimberTalesEvents break handler and the FishingManager catch roll directly, and checks
 * the single activity each one publishes. A felled tree gives a mining event for the log, carrying
 * its block tags plus a felling tag. A catch gives a fishing event carrying its item tags, its
 * count and its source. The tag files are written to the datapack first, because the expected tag
 * sets depend on them.
 */
package com.evmevex.lifepath.craft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.LifepathMod;
import com.pichau.timbertales.TimberTalesEvents;
import com.riverfishing.fishing.FishingManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class FellingAndFishingTest {

    @Test
    void aFelledTreePublishesMiningWithTheLogsTagsAndTheFellingTags() {
        // logs includes oak_logs by reference, so the event must list both the direct tag and the
        // nested one. The reload inside datapack is what binds them to the log block.
        TestWorld.datapack("minecraft/tags/block/oak_logs.json", "{\"values\":[\"minecraft:oak_log\"]}");
        TestWorld.datapack("minecraft/tags/block/logs.json", "{\"values\":[\"#minecraft:oak_logs\"]}");
        ServerPlayer player = TestWorld.join();
        ServerLevel level = TestWorld.level();
        BlockPos base = new BlockPos(60, 64, 0);
        // Three oak logs stacked at x 60 give the break at the base a trunk to fell, apart from
        // the positions the other tests use.
        for (int y = 0; y < 3; y++) level.setBlock(base.offset(0, y, 0), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        try (var events = new TestWorld.Events()) {
            new TimberTalesEvents().onBreakBlock(new BlockEvent.BreakEvent(level, base, level.getBlockState(base), player));
            // Only one event is allowed even though the trunk has three logs: the tree is reported
            // once, named by the broken block.
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.MINING, e.type());
            assertEquals("minecraft:oak_log", e.sourceId().toString());
            assertEquals(Set.of(ResourceLocation.withDefaultNamespace("oak_logs"), ResourceLocation.withDefaultNamespace("logs"),
                    LifepathMod.id("tt_felled")), e.tags());
            assertEquals(Map.of("mod", "timber_tales"), e.meta());
        }
    }

    @Test
    void aCatchPublishesFishingAndAnIllegalOneNothing() {
        ResourceLocation trout = ResourceLocation.fromNamespaceAndPath("riverfishing", "trout");
        // The item is registered before the tag file is written, so the reload can bind it into
        // minecraft:fishes.
        Item fish = Registry.register(BuiltInRegistries.ITEM, trout, new Item(new Item.Properties()));
        TestWorld.datapack("minecraft/tags/item/fishes.json", "{\"values\":[\"riverfishing:trout\"]}");
        ServerPlayer player = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            FishingManager.rollMorph(player, new ItemStack(fish, 2), trout, 850, BlockPos.ZERO);
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.FISHING, e.type());
            assertEquals(trout, e.sourceId());
            assertEquals(Set.of(ResourceLocation.withDefaultNamespace("fishes")), e.tags());
            // The stack of 2 becomes count 2, and the source is recorded as riverfishing.
            assertEquals(Map.of("count", "2", "source", "riverfishing"), e.meta());
            events.list.clear();
            ItemStack illegal = new ItemStack(fish);
            CompoundTag tag = new CompoundTag();
            // A Legal value of false in the stack's custom data makes this catch illegal, and the
            // same roll must then publish nothing.
            tag.putBoolean("Legal", false);
            illegal.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            FishingManager.rollMorph(player, illegal, trout, 850, BlockPos.ZERO);
            assertEquals(List.of(), events.list);
        }
    }
}
