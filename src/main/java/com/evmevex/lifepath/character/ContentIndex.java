package com.evmevex.lifepath.character;

import net.minecraft.resources.ResourceLocation;

/**
 * Knowledge of which static content ids exist, used to check a character's content references.
 * A small functional seam so callers can supply their own lookup.
 */
@FunctionalInterface
public interface ContentIndex {
    /**
     * Whether the content of {@code domain} has an entry with this {@code id}.
     */
    boolean exists(String domain, ResourceLocation id);

    /** A permissive index that treats every reference as valid. */
    ContentIndex PERMISSIVE = (domain, id) -> true;
}
