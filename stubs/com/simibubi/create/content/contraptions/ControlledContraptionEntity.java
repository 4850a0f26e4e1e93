// Stand-in for Create's ControlledContraptionEntity (a contraption moved by a bearing or piston):
// only what the lifepath mod reads.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ControlledContraptionEntity extends AbstractContraptionEntity {
    public static final EntityType<ControlledContraptionEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("create", "contraption"), new EntityType<>(null, 1));

    public ControlledContraptionEntity(Level level, Contraption contraption) {
        super(TYPE, level, contraption);
    }
}
