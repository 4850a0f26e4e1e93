/*
 * Writes the maker's skill level into a stack's custom data when an output is taken. The level
 * comes from the character record through SkillXpService, so a player without a character stamps
 * level 0.
 */
package com.evmevex.lifepath.skill;

import com.evmevex.lifepath.character.CharacterManager;

import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Stamps a taken output with who made it how well: the activity's skill and the maker's level in
 * it, under {@code lifepath_outcome} in the stack's custom data.
 */
public final class OutcomeService {
    private OutcomeService() {}

    public static void apply(ServerPlayer player, ResourceLocation type, ResourceLocation itemId,
                             Set<ResourceLocation> tags, ItemStack stack) {
        // The activity type id is also the id of the skill it trains.
        int level = SkillXpService.getLevel(CharacterManager.getCharacter(player), type);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            // A missing compound reads as empty, and other keys already inside lifepath_outcome
            // survive; skill and level are overwritten, giving for example skill lifepath:crafting
            // with level 12.
            var outcome = tag.getCompound("lifepath_outcome");
            outcome.putString("skill", type.toString());
            outcome.putInt("level", level);
            tag.put("lifepath_outcome", outcome);
        });
    }
}
