/*
 * Each hooked Wildlore award or study call ends in one activity published to ActivityDispatcher,
 * built from the player, the entity type and one or more act names. Award hooks pass through
 * lifepath$award, which drops null types and types whose probe instance is an Animal, using a
 * shared concurrent per-type cache. Study skips that filter and goes straight to
 * lifepath$husbandry. That method drops null players, automation players and null types, then
 * builds the tags and attributes.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Husbandry — Wildlore zoology. A {@code TAIL} {@link Inject} on each static award
 * ({@code awardFeed}, {@code awardBreed}, {@code awardBirth}, {@code awardTame},
 * {@code awardHarvest}) publishes a husbandry activity for the awarded {@link EntityType}, tagged
 * with the act (fed/bred/born/cared, or milked and sheared for a harvest). Types whose instances are
 * vanilla {@link Animal}s are skipped. {@code study} publishes a "studied" activity after the
 * zoology gain. {@code @Pseudo} + {@code require = 0}: not installed or renamed means no-op.
 */
@Pseudo
@Mixin(targets = "dev.tinsley.wildlore.zoology.Zoology", remap = false)
public abstract class WildloreZoologyMixin {

    @Inject(method = "awardFeed", at = @At("TAIL"), remap = false, require = 0)
    private static void lifepath$awardFeed(ServerPlayer player, EntityType<?> type, CallbackInfo ci) {
        lifepath$award(player, type, "fed");
    }

    @Inject(method = "awardBreed", at = @At("TAIL"), remap = false, require = 0)
    private static void lifepath$awardBreed(ServerPlayer player, EntityType<?> type, CallbackInfo ci) {
        lifepath$award(player, type, "bred");
    }

    @Inject(method = "awardBirth", at = @At("TAIL"), remap = false, require = 0)
    private static void lifepath$awardBirth(ServerPlayer player, EntityType<?> type, CallbackInfo ci) {
        lifepath$award(player, type, "born");
    }

    @Inject(method = "awardTame", at = @At("TAIL"), remap = false, require = 0)
    private static void lifepath$awardTame(ServerPlayer player, EntityType<?> type, CallbackInfo ci) {
        lifepath$award(player, type, "cared");
    }

    @Inject(method = "awardHarvest", at = @At("TAIL"), remap = false, require = 0)
    private static void lifepath$awardHarvest(ServerPlayer player, EntityType<?> type, CallbackInfo ci) {
        // Passing two acts gives both mod ids in the tag set and an "act" attribute of
        // "milked,sheared".
        lifepath$award(player, type, "milked", "sheared");
    }

    @Inject(method = "study",
            at = @At(value = "INVOKE",
                     target = "Ldev/tinsley/wildlore/zoology/Zoology;gain(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/entity/EntityType;ILjava/util/function/Function;)V",
                     shift = At.Shift.AFTER),
            remap = false, require = 0)
    private static void lifepath$study(ServerPlayer player, LivingEntity studied, CallbackInfo ci) {
        // Unlike the award hooks, study is not filtered by the vanilla probe, so a studied vanilla
        // animal still publishes; a null studied entity becomes a null type, which
        // lifepath$husbandry ignores.
        lifepath$husbandry(player, studied == null ? null : studied.getType(), "studied");
    }

    /**
     * The null check must come before the cache lookup, because ConcurrentHashMap rejects null
     * keys.
     */
    @Unique
    private static void lifepath$award(ServerPlayer player, EntityType<?> type, String... acts) {
        // Vanilla animals are left to the vanilla producers.
        if (type != null && !lifepath$vanillaCovers(type, player)) {
            lifepath$husbandry(player, type, acts);
        }
    }

    // Probed once per type and cached.
    @Unique
    private static final Map<EntityType<?>, Boolean> lifepath$VANILLA_COVERED = new ConcurrentHashMap<>();

    /**
     * Only the first call for a type creates a probe; later calls reuse the cached answer, even
     * when they come from another player or level.
     */
    @Unique
    private static boolean lifepath$vanillaCovers(EntityType<?> type, ServerPlayer player) {
        // A probe instance that is an Animal counts as covered; a failed probe also counts as covered.
        return lifepath$VANILLA_COVERED.computeIfAbsent(type, t -> {
            try {
                // The probe entity is only constructed here, using the level of whichever player
                // triggered the first award for this type.
                Entity probe = t.create(player.serverLevel());
                return probe instanceof Animal;
            } catch (Throwable ign) {
                // A type whose probe throws is cached as covered, so its awards are skipped from
                // then on.
                return true;
            }
        });
    }

    @Unique
    private static void lifepath$husbandry(ServerPlayer player, EntityType<?> type, String... acts) {
        // An automation player or a null player yields no event at all.
        if (player == null || lifepath$isAutomation(player)) return;
        if (type == null) return;
        // A fresh mutable set is built on each call, so adding the act ids never touches shared
        // state.
        Set<ResourceLocation> tags = lifepath$typeTags(type);
        for (String a : acts) tags.add(LifepathMod.id(a));
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // With acts {"fed"} this gives act=fed and source=wildlore; an empty acts array gives no
        // attributes.
        Map<String, String> attrs = acts.length == 0
                ? Map.of()
                : Map.of("act", String.join(",", acts), "source", "wildlore");
        // The event is stamped with wall-clock milliseconds and always attributed to the player as
        // the cause.
        ActivityDispatcher.publish(new ActivityEvent(
                player, ActivityTypes.HUSBANDRY, typeId, tags,
                ActivityEvent.Cause.PLAYER, System.currentTimeMillis(), attrs));
    }

    @Unique
    private static Set<ResourceLocation> lifepath$typeTags(EntityType<?> type) {
        // Only tags bound to the type's built-in registry holder are collected, as their resource
        // locations.
        return type.builtInRegistryHolder().tags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
    }

    @Unique
    private static boolean lifepath$isAutomation(ServerPlayer player) {
        // Before the platform is initialized, no player counts as automation.
        return Platform.isInitialized() && Platform.get().isAutomation(player);
    }
}
