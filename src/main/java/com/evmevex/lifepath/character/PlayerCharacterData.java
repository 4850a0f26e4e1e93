package com.evmevex.lifepath.character;

import com.evmevex.lifepath.skill.SkillProgress;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The player's full character record.
 *
 * @param speciesId the chosen species, or null before one is chosen.
 * @param skills progress per skill id; a skill never trained has no entry.
 */
public record PlayerCharacterData(@Nullable ResourceLocation speciesId, Map<ResourceLocation, SkillProgress> skills) {}
