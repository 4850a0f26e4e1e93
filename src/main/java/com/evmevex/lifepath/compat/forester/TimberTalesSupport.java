/*
 * Turns a tree-felling event object into a mining activity for the player who felled it. The
 * getters are looked up by name on the event's runtime class, so any event exposing getPlayer,
 * getState and getPos works. Checks run in a fixed order: server player and state, then
 * automation, then the placed-block tracker, and only then is the activity built and published.
 */
package com.evmevex.lifepath.compat.forester;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.producer.PlacedBlockTracker;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Soft-compat for Timber Tales' felling event.
 *
 * <p>Reads player, state and position from the event reflectively and emits
 * a MINING activity carrying the block's tags plus the "logs" and
 * "tt_felled" tags. Any failure is swallowed.
 */
public final class TimberTalesSupport {

    private TimberTalesSupport() {}

    private static final ResourceLocation LOGS =
            ResourceLocation.fromNamespaceAndPath("minecraft", "logs");
    private static final ResourceLocation TT_FELLED =
            LifepathMod.id("tt_felled");

    public static void onTreeFelled(Object breakEvent) {
        // The Throwable catch also covers missing getters, ClassCastException from the casts and
        // anything thrown by publish.
        try {
            Player player = (Player) breakEvent.getClass().getMethod("getPlayer").invoke(breakEvent);
            BlockState state = (BlockState) breakEvent.getClass().getMethod("getState").invoke(breakEvent);
            // Client-side players and a null state stop here, before the position is read.
            if (!(player instanceof ServerPlayer sp) || state == null) return;
            if (isAutomation(sp)) return;

            // Blocks tracked as player-placed don't count.
            BlockPos pos = (BlockPos) breakEvent.getClass().getMethod("getPos").invoke(breakEvent);
            // The tracker is queried only after the automation check passes; a null position skips
            // it, so the felling still counts.
            if (pos != null && PlacedBlockTracker.consume(sp.level(), pos)) return;

            // A mutable HashSet is needed so the two fixed tags can be added; a log already tagged
            // minecraft:logs keeps a single entry.
            Set<ResourceLocation> tags = state.getTags()
                    .map(TagKey::location)
                    .collect(Collectors.toCollection(HashSet::new));
            tags.add(LOGS);
            tags.add(TT_FELLED);

            ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            ActivityDispatcher.publish(new ActivityEvent(
                    sp,
                    ActivityTypes.MINING,
                    blockId,
                    tags,
                    ActivityEvent.Cause.PLAYER,
                    System.currentTimeMillis(),
                    Map.of("mod", "timber_tales")));
        } catch (Throwable ignored) {
        }
    }

    private static boolean isAutomation(ServerPlayer player) {
        // Fail closed: if the automation check throws, treat the player as automation.
        try {
            // Until Platform is initialized, no player counts as automation.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
