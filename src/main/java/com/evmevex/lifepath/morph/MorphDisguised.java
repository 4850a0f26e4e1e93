package com.evmevex.lifepath.morph;

import net.minecraft.class_1297;
import net.minecraft.class_2940;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Implemented by entities that carry a morph disguise type.
 */
public interface MorphDisguised {
    String lifepath$morphEntityType();
    void lifepath$setMorphEntityType(String entityTypeId);

    boolean lifepath$isMorphDataKey(class_2940<?> key);

    @Nullable class_2960 lifepath$morphTypeId();

    /**
     * Returns null for entities that don't implement this, and also whenever the implementation
     * reports null.
     */
    static @Nullable class_2960 typeIdOf(class_1297 entity) {
        return entity instanceof MorphDisguised d ? d.lifepath$morphTypeId() : null;
    }
}
