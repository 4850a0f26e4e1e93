/*
 * Reduces the nullable character record and the nullable skill entry to a plain int level, so
 * callers never branch on either.
 */
package com.evmevex.lifepath.skill;

import com.evmevex.lifepath.character.PlayerCharacterData;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Skill levels as plain numbers, for callers that scale an effect by level. */
public final class SkillXpService {
    private SkillXpService() {}

    /** 0 without a character or without progress in the skill. */
    public static int getLevel(@Nullable PlayerCharacterData data, ResourceLocation skillId) {
        if (data == null) return 0;
        SkillProgress progress = SkillService.progress(data, skillId);
        // For example, Alex's record with Mining 10 gives 10 for lifepath:mining and 0 for
        // lifepath:farming.
        return progress == null ? 0 : progress.level();
    }
}
