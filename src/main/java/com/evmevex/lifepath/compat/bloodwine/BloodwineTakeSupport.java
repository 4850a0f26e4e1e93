/*
 * Turns a player's taking of brewed output into one brewing activity and an immediate outcome.
 * emitBrewedTake filters out non-server players, missing or empty stacks and automation actors. It
 * then builds a tag set from the stack's item tags plus the mod's brewed marker, publishes the
 * event, and applies the outcome with the same item id and tags.
 */
package com.evmevex.lifepath.compat.bloodwine;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.skill.OutcomeService;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Shared emitter for Bloodwine takes. Publishes one {@code brewing} {@link ActivityEvent} for the
 * taken {@link ItemStack} and applies its outcome via {@link OutcomeService}.
 */
public final class BloodwineTakeSupport {

    private BloodwineTakeSupport() {}

    /** Brewed output taken by a player. */
    public static void emitBrewedTake(LivingEntity taker, @Nullable ItemStack stack) {
        if (!(taker instanceof ServerPlayer player) || stack == null || stack.isEmpty()) return;
        if (isAutomation(player)) return;

        // A mutable HashSet is collected so the marker can be added; an item with no tags still
        // ends up with the single brewed tag.
        Set<ResourceLocation> itemTags = stack.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        itemTags.add(LifepathMod.id("brewed"));

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        ActivityDispatcher.publish(ActivityEvents.brewing(
                player, itemId, itemTags, ActivityEvent.Cause.PLAYER));
        // Runs after the publish with the same id and tag set, and also receives the stack itself.
        OutcomeService.apply(player, ActivityTypes.BREWING, itemId, itemTags, stack);
    }

    private static boolean isAutomation(ServerPlayer player) {
        try {
            // An uninitialized platform counts as a non-automation actor, so the take is paid.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true; // fail-safe: never pay on an indeterminate actor
        }
    }
}
