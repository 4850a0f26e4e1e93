/*
 * Decides from the species' diet tag in the loaded content whether a character may eat a stack,
 * and shows the refusal to the player; the decision and the message are separate calls.
 */
package com.evmevex.lifepath.species;

import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.content.SpeciesDefinition;
import com.evmevex.lifepath.registry.LifepathContent;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** A species may eat only the foods its diet tag lists. */
public final class DietService {
    private DietService() {}

    /** Anything goes without a character, a species, a known species or a diet. */
    public static boolean allows(@Nullable PlayerCharacterData data, ItemStack stack) {
        if (data == null || data.speciesId() == null) return true;
        SpeciesDefinition species = LifepathContent.species().get(data.speciesId());
        if (species == null || species.diet().isEmpty()) return true;
        // For an elf whose diet is example:elf_food, listing only apples, an apple passes and a
        // honey bottle fails.
        return stack.is(TagKey.create(Registries.ITEM, species.diet().get()));
    }

    public static void denyFood(ServerPlayer player) {
        // Passing true sends the message to the action bar rather than chat.
        player.displayClientMessage(Component.translatable("lifepath.diet.denied"), true);
    }
}
