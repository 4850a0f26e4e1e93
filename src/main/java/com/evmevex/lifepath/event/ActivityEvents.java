/*
 * Builds ActivityEvent records for crafting, brewing and fishing, so every producer fills the
 * type, timestamp and defaults the same way before passing the result to
 * ActivityDispatcher.publish.
 */
package com.evmevex.lifepath.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Factories for the events several producers share; each stamps the current wall-clock time. */
public final class ActivityEvents {
    private ActivityEvents() {}

    public static ActivityEvent crafting(ServerPlayer player, ResourceLocation sourceId, Set<ResourceLocation> tags,
                                         Map<String, String> meta, ActivityEvent.Cause cause) {
        return new ActivityEvent(player, ActivityTypes.CRAFTING, sourceId, tags, cause, System.currentTimeMillis(), meta);
    }

    public static ActivityEvent brewing(ServerPlayer player, ResourceLocation sourceId, Set<ResourceLocation> tags,
                                        ActivityEvent.Cause cause) {
        // Brewing carries no meta; anything a brew must say travels in its tags, such as the
        // lifepath:brewed marker.
        return new ActivityEvent(player, ActivityTypes.BREWING, sourceId, tags, cause, System.currentTimeMillis(), Map.of());
    }

    /** A catch is always the player's own. */
    public static ActivityEvent fishing(ServerPlayer player, ResourceLocation sourceId, Set<ResourceLocation> tags,
                                        Map<String, String> meta) {
        // Unlike crafting and brewing, the cause is fixed here rather than passed in.
        return new ActivityEvent(player, ActivityTypes.FISHING, sourceId, tags, ActivityEvent.Cause.PLAYER,
                System.currentTimeMillis(), meta);
    }
}
