/*
 * Each public entry takes a player and the thing acted on, and runs them through actor to drop
 * client players, automation and empty stacks. It then builds one ActivityEvent carrying the item
 * or block registry id, its tags plus lifepath-namespaced marker tags, and publishes it
 * synchronously. Block breaking also consumes the placed-block mark and always hands off to
 * VeinMiner, whether or not the break earned credit.
 */
package com.evmevex.lifepath.producer;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Turns vanilla play, and the compat hooks that report through the same seams, into activity
 * events. The hooks make no side, automation or empty-stack check of their own, so every entry
 * does them here: client players, automation players and empty stacks publish nothing.
 */
public final class VanillaGameplayProducers {
    private VanillaGameplayProducers() {}

    /**
     * Sent as the station meta for smelted output, as minecraft:furnace.
     */
    private static final ResourceLocation FURNACE = ResourceLocation.withDefaultNamespace("furnace");

    /** A crafted output taken by the player. */
    public static void onCraftOutput(Player player, ItemStack stack) {
        ServerPlayer sp = actor(player, stack);
        if (sp == null) return;
        // The count is the stack size as passed, so taking 4 sticks at once publishes count=4.
        ActivityDispatcher.publish(ActivityEvents.crafting(sp, itemId(stack), itemTags(stack),
                Map.of("count", Integer.toString(stack.getCount())), ActivityEvent.Cause.PLAYER));
    }

    /** A forged output (smithing table, Overgeared stations); the station tells them apart. */
    public static void onForgeTake(Player player, ItemStack stack, ResourceLocation station) {
        ServerPlayer sp = actor(player, stack);
        if (sp == null) return;
        // Meta holds both count and station as strings, for example count=1 and
        // station=minecraft:smithing_table.
        ActivityDispatcher.publish(new ActivityEvent(sp, ActivityTypes.FORGE, itemId(stack), itemTags(stack),
                ActivityEvent.Cause.PLAYER, System.currentTimeMillis(),
                Map.of("count", Integer.toString(stack.getCount()), "station", station.toString())));
    }

    public static void onBrewingOutput(Player player, ItemStack stack) {
        ServerPlayer sp = actor(player, stack);
        if (sp == null) return;
        // Adds the marker lifepath:brewed to the item's tags; onAlchemyStage leaves it off, which
        // is how listeners separate a finished brew from a stage.
        ActivityDispatcher.publish(ActivityEvents.brewing(sp, itemId(stack), itemTags(stack, "brewed"), ActivityEvent.Cause.PLAYER));
    }

    /** An intermediate alchemy product: brewing work, marked as a stage rather than a brew. */
    public static void onAlchemyStage(Player player, ItemStack stack) {
        ServerPlayer sp = actor(player, stack);
        if (sp == null) return;
        ActivityDispatcher.publish(new ActivityEvent(sp, ActivityTypes.BREWING, itemId(stack), itemTags(stack),
                ActivityEvent.Cause.PLAYER, System.currentTimeMillis(), Map.of("stage", "alchemy")));
    }

    public static void onFurnaceCookOutput(Player player, ItemStack stack) {
        ServerPlayer sp = actor(player, stack);
        if (sp == null) return;
        // Smelting reports as CRAFTING, told apart from table crafting only by the station meta,
        // and it carries no count.
        ActivityDispatcher.publish(ActivityEvents.crafting(sp, itemId(stack), itemTags(stack),
                Map.of("station", FURNACE.toString()), ActivityEvent.Cause.PLAYER));
    }

    /** A compat mod's harvest of a grown crop; {@code state} is the crop before the harvest. */
    public static void onExternalHarvest(Player player, BlockState state) {
        // A harvest has no stack, so only the side and automation checks apply.
        ServerPlayer sp = actor(player, null);
        if (sp == null) return;
        // The crop's block tags plus lifepath:harvested and lifepath:mature; meta repeats
        // mature=true.
        Set<ResourceLocation> tags = blockTags(state, "harvested", "mature");
        ActivityDispatcher.publish(new ActivityEvent(sp, ActivityTypes.FARMING, blockId(state), tags,
                ActivityEvent.Cause.PLAYER, System.currentTimeMillis(), Map.of("mature", "true")));
    }

    public static void onCompatPlanted(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
        // The player is already a ServerPlayer; actor is still called for the automation check.
        if (actor(player, null) == null) return;
        ActivityDispatcher.publish(new ActivityEvent(player, ActivityTypes.FARMING, blockId(state),
                blockTags(state, "planted"), ActivityEvent.Cause.PLAYER, System.currentTimeMillis(),
                Map.of("action", "planted")));
    }

    /**
     * Runs before the game mode destroys the block, while its state is still there. The placed
     * mark is consumed here: a player's own block earns nothing and starts no vein.
     */
    public static void onDestroyBlockStart(ServerPlayer player, BlockPos pos) {
        if (actor(player, null) == null) return;
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        // An air cell has nothing to credit and nothing to chain from, so this returns before the
        // placed mark is touched.
        if (state.isAir()) return;
        // Consumed rather than only checked, so the mark never outlives the block; a block placed
        // there again later gets a fresh mark.
        boolean placed = PlacedBlockTracker.consume(level, pos);
        if (!placed) {
            ActivityDispatcher.publish(new ActivityEvent(player, ActivityTypes.MINING, blockId(state),
                    blockTags(state), ActivityEvent.Cause.PLAYER, System.currentTimeMillis(), Map.of()));
        }
        // Called on every non-air break, with the placed flag passed through rather than filtered
        // here.
        VeinMiner.onBlockBroken(player, level, pos, state, placed);
    }

    /** The server player who earns the act, or null; a null stack means the act has none. */
    private static ServerPlayer actor(Player player, ItemStack stack) {
        // A non-null empty stack counts as no act, so nothing is published for it.
        if (!(player instanceof ServerPlayer sp) || (stack != null && stack.isEmpty())) return null;
        try {
            // Fail closed: an actor that can't be told apart from automation is never paid.
            return Platform.isInitialized() && Platform.get().isAutomation(sp) ? null : sp;
        } catch (Throwable t) {
            // Any exception or error from the platform check yields null.
            return null;
        }
    }

    private static ResourceLocation itemId(ItemStack stack) {
        // Registry key of the item; stack components such as a custom name don't change it.
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    private static Set<ResourceLocation> itemTags(ItemStack stack, String... markers) {
        // Tags and markers are merged into one unmodifiable set, with duplicates collapsing; for
        // example, a potion with the marker brewed yields its item tags plus lifepath:brewed.
        return Stream.concat(stack.getTags().map(TagKey::location), Stream.of(markers).map(LifepathMod::id))
                .collect(Collectors.toUnmodifiableSet());
    }

    private static ResourceLocation blockId(BlockState state) {
        return BuiltInRegistries.BLOCK.getKey(state.getBlock());
    }

    private static Set<ResourceLocation> blockTags(BlockState state, String... markers) {
        // Same merge for block tags; for example, wheat with the marker planted yields wheat's
        // block tags plus lifepath:planted.
        return Stream.concat(state.getTags().map(TagKey::location), Stream.of(markers).map(LifepathMod::id))
                .collect(Collectors.toUnmodifiableSet());
    }
}
