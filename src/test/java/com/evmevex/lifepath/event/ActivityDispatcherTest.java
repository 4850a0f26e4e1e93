/*
 * Checks re-entrant publishing. A listener republishes a crafting event as brewing from inside its
 * own delivery, and the original event must still reach the listeners after it. Both listeners are
 * unregistered in finally, so a failure cannot leave them on the shared dispatcher for later
 * tests.
 */
package com.evmevex.lifepath.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ActivityDispatcherTest {

    @Test
    void anEventRepublishedFromInsideAListenerReachesEveryListener() {
        ResourceLocation source = ResourceLocation.withDefaultNamespace("potion");
        ActivityDispatcher.Listener republisher = event -> {
            if (event.type() == ActivityTypes.CRAFTING) {
                // Only crafting triggers the republish, so the brewing event it sends is not
                // republished again and the recursion stops after one level.
                ActivityDispatcher.publish(ActivityEvents.brewing(event.player(), event.sourceId(), event.tags(), event.cause()));
            }
        };
        List<ResourceLocation> seen = new ArrayList<>();
        ActivityDispatcher.Listener recorder = event -> seen.add(event.type());
        ActivityDispatcher.registerAny(republisher);
        ActivityDispatcher.registerAny(recorder);
        try {
            ActivityDispatcher.publish(ActivityEvents.crafting(null, source, Set.of(), Map.of(), ActivityEvent.Cause.PLAYER));
        } finally {
            ActivityDispatcher.unregisterAny(republisher);
            ActivityDispatcher.unregisterAny(recorder);
        }
        // The inner publish finishes before the outer delivery reaches the recorder.
        assertEquals(List.of(ActivityTypes.BREWING, ActivityTypes.CRAFTING), seen);
    }
}
