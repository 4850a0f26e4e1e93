/*
 * Defines the activity type ids, all in the lifepath namespace, used both as ActivityEvent.type
 * and as keys into a character's skill map. For example, MINING is lifepath:mining, which marks a
 * broken block's event and also names the skill a gate or OutcomeService reads.
 */
package com.evmevex.lifepath.event;

import com.evmevex.lifepath.LifepathMod;

import net.minecraft.resources.ResourceLocation;

/**
 * The activity kinds. Each is one shared instance, so listeners compare them by identity; the
 * path is also the id of the skill the activity trains.
 */
public final class ActivityTypes {
    private ActivityTypes() {}

    public static final ResourceLocation MINING = LifepathMod.id("mining");
    public static final ResourceLocation FARMING = LifepathMod.id("farming");
    public static final ResourceLocation CRAFTING = LifepathMod.id("crafting");
    /**
     * FORGE is the type onForgeTake publishes, keeping smithing output apart from CRAFTING.
     */
    public static final ResourceLocation FORGE = LifepathMod.id("forge");
    public static final ResourceLocation BREWING = LifepathMod.id("brewing");
    public static final ResourceLocation HUSBANDRY = LifepathMod.id("husbandry");
    public static final ResourceLocation TREATMENT = LifepathMod.id("treatment");
    public static final ResourceLocation DIAGNOSIS = LifepathMod.id("diagnosis");
    public static final ResourceLocation MUSIC = LifepathMod.id("music");
    public static final ResourceLocation PERFORMANCE = LifepathMod.id("performance");
    public static final ResourceLocation FISHING = LifepathMod.id("fishing");
}
