// Stand-in for Create's CarriageContraptionEntity: only what the lifepath mod reads.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CarriageContraptionEntity extends AbstractContraptionEntity {
    public static final EntityType<CarriageContraptionEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("create", "carriage_contraption"), new EntityType<>(null, 1));
    private final Carriage carriage;

    public CarriageContraptionEntity(Level level, Contraption contraption, Carriage carriage) {
        super(TYPE, level, contraption);
        this.carriage = carriage;
        carriage.entities.add(this);
    }

    /**
     * The carriage is never null in this stub because the constructor sets it, unlike Create,
     * where it is bound after spawning and can be null until then.
     */
    public Carriage getCarriage() {
        return carriage;
    }
}
