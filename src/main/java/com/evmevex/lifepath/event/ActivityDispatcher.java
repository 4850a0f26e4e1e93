/*
 * A static publish-subscribe bus: producers call publish, and every registered listener receives
 * the event on the publishing thread before publish returns.
 */
package com.evmevex.lifepath.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity bus. Delivery is synchronous, in registration order; a listener may publish again
 * from inside, and the copy-on-write list keeps that safe while the outer delivery runs.
 */
public final class ActivityDispatcher {
    private ActivityDispatcher() {}

    @FunctionalInterface
    public interface Listener {
        void onActivity(ActivityEvent event);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Subscribes to every activity type; registering twice delivers twice. */
    public static void registerAny(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterAny(Listener listener) {
        // Removes one registration only, so a listener registered twice still hears each event
        // once afterwards.
        LISTENERS.remove(listener);
    }

    public static void publish(ActivityEvent event) {
        // The loop walks a snapshot, so a listener added during delivery first hears the next
        // event; an exception from a listener stops delivery to later ones and reaches the
        // publisher.
        for (Listener listener : LISTENERS) {
            listener.onActivity(event);
        }
    }
}
