package com.evmevex.lifepath.relation;

import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.content.RelationDefinition;
import com.evmevex.lifepath.content.SpeciesDefinition;
import com.evmevex.lifepath.registry.LifepathContent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the <em>relation</em> (see {@link RelationDefinition}) a character belongs to, and exposes
 * the targeting query: callers ask "does this character suppress targeting this mob type?" and never
 * touch entity tags or species relations directly.
 */
public final class DispositionService {
    private DispositionService() {}

    /**
     * The relation named by the character's species {@code mob_dispositions}, or {@code null} if
     * there's no character, no species, or the species carries no relation.
     */
    @Nullable
    public static RelationDefinition relationOf(@Nullable PlayerCharacterData data) {
        // No character or no species means no relation, so targeting is never suppressed.
        if (data == null || data.speciesId() == null) return null;
        SpeciesDefinition species = LifepathContent.species().get(data.speciesId());
        // A species id missing from content, or a species whose mob_dispositions is empty, also
        // yields no relation.
        if (species == null || species.mobDispositions().isEmpty()) return null;
        return LifepathContent.relations().get(species.mobDispositions().get());
    }

    /**
     * Whether {@code data}'s relation suppresses targeting {@code mobType}. False when there's no
     * relation or the relation gives no disposition for the mob.
     */
    public static boolean blocksTargeting(@Nullable PlayerCharacterData data, EntityType<?> mobType) {
        RelationDefinition def = relationOf(data);
        if (def == null) return false;
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(mobType);
        // The type is passed both as its registry id and as a registry holder. Tag membership is
        // tested on the holder.
        Holder<EntityType<?>> entry = BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mobType);
        RelationDefinition.Disposition d = def.dispositionFor(typeId, entry);
        return d != null && d.suppressesTargeting();
    }
}
