/*
 * Publishes a crafting activity tagged assembled and engineering_blocks when a player assembles or
 * deploys a Create structure, with the action and the caller-supplied surface as extras. Both
 * entry points share one emit path. That path drops automation actors and debounces by dimension,
 * block position and action, using level game time held in a static map.
 */
package com.evmevex.lifepath.compat.create;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Publishes a {@code crafting} activity when a player assembles or deploys a Create structure.
 * Emissions are debounced per dimension, block position and action.
 */
public final class CreateAssemblySupport {

    private CreateAssemblySupport() {}

    private static final ResourceLocation ASSEMBLED = LifepathMod.id("assembled");
    private static final ResourceLocation ENGINEERING_BLOCKS =
            LifepathMod.id("engineering_blocks");

    /**
     * Measured in game ticks: an emission at tick 100 for a key suppresses repeats for that key
     * until tick 140.
     */
    private static final long DEBOUNCE_TICKS = 40L;
    private static final Map<String, Long> RECENT = new HashMap<>();

    /** Assemble entry point. */
    public static void onAssembleRequest(
            ServerPlayer player, BlockPos pos, ResourceLocation sourceId, String surface) {
        emit(player, pos, sourceId, "assemble", surface);
    }

    /** Deploy entry point. */
    public static void onDeploy(
            ServerPlayer player, BlockPos pos, ResourceLocation sourceId, String surface) {
        emit(player, pos, sourceId, "deploy", surface);
    }

    private static void emit(
            ServerPlayer player, BlockPos pos, ResourceLocation sourceId, String action, String surface) {
        if (isAutomation(player)) return;
        ServerLevel level = player.serverLevel();
        // Assemble and deploy at the same position get different keys, so one does not debounce
        // the other.
        String key = level.dimension().location() + "|" + pos.asLong() + "|" + action;
        long now = level.getGameTime();
        Long last = RECENT.get(key);
        if (last != null && now - last < DEBOUNCE_TICKS) return;
        // Once more than 256 keys are held the whole map is emptied, which also forgets recent
        // timestamps, so a repeat right after a clear is published.
        if (RECENT.size() > 256) RECENT.clear();
        RECENT.put(key, now);

        Set<ResourceLocation> tags = new HashSet<>();
        tags.add(ASSEMBLED);
        tags.add(ENGINEERING_BLOCKS);
        ActivityDispatcher.publish(ActivityEvents.crafting(
                player, sourceId, tags, Map.of("action", action, "surface", surface),
                ActivityEvent.Cause.PLAYER));
    }

    private static boolean isAutomation(ServerPlayer player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
