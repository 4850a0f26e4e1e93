package com.evmevex.lifepath.skill;

import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.event.ActivityEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * A skill-XP modifier: a {@code (context, amount) -> amount'} function that adjusts the XP for an
 * award before it lands on the skill.
 */
@FunctionalInterface
public interface XpModifier {
    /** Return the adjusted XP for this award. */
    double apply(XpContext ctx, double amount);

    /**
     * Everything a modifier can vary on.
     *
     * @param player           the awarded player, or {@code null}
     * @param skillId          the rewarded skill
     * @param progress         the skill's current progress for this character
     * @param source           the source activity event
     * @param speciesId        the player's species id, or {@code null} if none
     * @param specializationId the player's specialization id, or {@code null} if none
     * @param data             the player's full character record, or {@code null}
     */
    record XpContext(@Nullable ServerPlayer player,
                     ResourceLocation skillId,
                     SkillProgress progress,
                     ActivityEvent source,
                     @Nullable ResourceLocation speciesId,
                     @Nullable ResourceLocation specializationId,
                     @Nullable PlayerCharacterData data) {
    }
}
