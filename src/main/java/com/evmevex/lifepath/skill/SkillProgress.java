package com.evmevex.lifepath.skill;

/** A character's progress in one skill. */
public record SkillProgress(int level) {}
