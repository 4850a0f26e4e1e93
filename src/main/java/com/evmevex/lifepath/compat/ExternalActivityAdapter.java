package com.evmevex.lifepath.compat;

import net.minecraft.resources.ResourceLocation;

/**
 * Translates an external mod's raw signals into LifePath
 * {@link com.evmevex.lifepath.event.ActivityEvent}s.
 */
public interface ExternalActivityAdapter {

    /** Identifies this adapter. */
    ResourceLocation id();

    /**
     * Connects this adapter to its external mod's signals.
     */
    void register();
}
