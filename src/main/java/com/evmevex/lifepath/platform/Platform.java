/*
 * Holds one process-wide Platform instance that loader-specific code installs and shared code
 * reads through get; the subclass supplies automation detection and mod-presence checks.
 */
package com.evmevex.lifepath.platform;

import net.minecraft.world.entity.player.Player;

/** The loader services the common code needs, installed once by the loader's entrypoint. */
public abstract class Platform {
    /**
     * Volatile, so an instance installed on the loader's thread is visible to reads on other
     * threads.
     */
    private static volatile Platform active;

    /** Called by the entrypoint before anything asks {@link #get()}. */
    public static void install(Platform platform) {
        // A later install replaces the earlier instance for every later read.
        active = platform;
    }

    public static boolean isInitialized() {
        return active != null;
    }

    /** Callers check {@link #isInitialized()} first; before install there is nothing to answer with. */
    public static Platform get() {
        Platform platform = active;
        if (platform == null) throw new IllegalStateException("Platform not initialized");
        return platform;
    }

    /** True for fake players that machines use, which never earn player activity. */
    public abstract boolean isAutomation(Player player);

    public abstract boolean isModLoaded(String modId);
}
