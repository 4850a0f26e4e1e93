package com.evmevex.lifepath.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * One thing a player did that trains a skill.
 *
 * @param type one of the {@link ActivityTypes} constants.
 * @param sourceId what was acted on: the item, block, entity type or spell.
 * @param tags the source's tags plus marker tags, for tag-based bonuses.
 * @param timestamp wall-clock milliseconds.
 * @param meta extra context such as {@code count} or {@code station}.
 */
public record ActivityEvent(
        ServerPlayer player,
        ResourceLocation type,
        ResourceLocation sourceId,
        Set<ResourceLocation> tags,
        Cause cause,
        long timestamp,
        Map<String, String> meta) {

    /** Whether the player acted directly, or a machine acted on their behalf. */
    public enum Cause { PLAYER, NON_PLAYER }
}
