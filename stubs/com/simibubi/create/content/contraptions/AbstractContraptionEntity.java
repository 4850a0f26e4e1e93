// Stand-in for Create's AbstractContraptionEntity: only what the lifepath mod reads.
package com.simibubi.create.content.contraptions;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContraptionEntity extends Entity {
    private @Nullable UUID controllingPlayer;

    protected AbstractContraptionEntity(EntityType<?> type, Level level, Contraption contraption) {
        super(type, level);
        contraption.entity = this;
    }

    /** The player at the controls, if any. */
    public Optional<UUID> getControllingPlayer() {
        return Optional.ofNullable(controllingPlayer);
    }

    public void setControllingPlayer(@Nullable UUID player) {
        controllingPlayer = player;
    }

    /**
     * Both save hooks are empty in this stub, so nothing is written to or read from the tag,
     * unlike Create, where they save and load the contraption.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
