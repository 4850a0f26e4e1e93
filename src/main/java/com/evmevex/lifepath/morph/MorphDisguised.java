/*
 * Lets an entity carry a morph disguise: a stored entity type id string, that type as a
 * ResourceLocation, and a check for morph-owned synced data keys.
 */
package com.evmevex.lifepath.morph;

import net.minecraft.world.entity.Entity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface MorphDisguised {
    String lifepath$morphEntityType();
    void lifepath$setMorphEntityType(String entityTypeId);

    boolean lifepath$isMorphDataKey(EntityDataAccessor<?> key);

    @Nullable ResourceLocation lifepath$morphTypeId();

    /**
     * Returns null both for entities lacking this interface and for ones whose morph type is null.
     */
    static @Nullable ResourceLocation typeIdOf(Entity entity) {
        return entity instanceof MorphDisguised d ? d.lifepath$morphTypeId() : null;
    }
}
