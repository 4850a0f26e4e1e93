// Stand-in for Steam 'n' Rails' ConductorEntity: only what the lifepath mod reaches (an entity a
// player can possess and drive trains through).
package com.railwayteam.railways.content.conductor;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ConductorEntity extends Entity {
    public static final EntityType<ConductorEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("railways", "conductor"), new EntityType<>(ConductorEntity::new, 0.75f));

    public ConductorEntity(EntityType<ConductorEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
