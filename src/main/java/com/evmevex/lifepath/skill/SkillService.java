/*
 * Looks up one skill's progress in a character's skills map by skill id; data must be non-null,
 * which SkillXpService checks before calling.
 */
package com.evmevex.lifepath.skill;

import com.evmevex.lifepath.character.PlayerCharacterData;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Reads skill progress off a character record. */
public final class SkillService {
    private SkillService() {}

    /** Null when the character has never trained the skill. */
    @Nullable
    public static SkillProgress progress(PlayerCharacterData data, ResourceLocation skillId) {
        return data.skills().get(skillId);
    }
}
