package com.evmevex.lifepath.content;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * A data-driven species.
 *
 * @param diet an item tag listing the only foods the species eats; absent means any food.
 */
public record SpeciesDefinition(Optional<ResourceLocation> diet) {

    /** {@code {"diet": "<item tag id>"}}, the field optional. */
    public static final Codec<SpeciesDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.optionalFieldOf("diet").forGetter(SpeciesDefinition::diet))
            .apply(instance, SpeciesDefinition::new));
}
