package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Observes every RiverFishing catch at the HEAD of
 * {@code FishingManager.rollMorph(player, fish, speciesId, weight, pond)} and
 * publishes a fishing activity with the species id, the fish's item tags, the
 * stack count and the source {@code "riverfishing"}. Catches by automation
 * players and catches flagged as illegal are skipped.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} — an absent class, renamed
 * method, or changed signature no-ops instead of crashing.
 */
@Pseudo
@Mixin(targets = "com.riverfishing.fishing.FishingManager", remap = false)
public abstract class RiverFishingManagerMixin {

    /**
     * HEAD runs before rollMorph touches the fish, so count and tags come from the stack as passed
     * in.
     */
    @Inject(method = "rollMorph", at = @At("HEAD"), remap = false, require = 0)
    private static void lifepath$fishGiven(ServerPlayer player, ItemStack fish,
                                           ResourceLocation speciesId, int weight, BlockPos pond,
                                           CallbackInfo ci) {
        // Cheap null and empty checks come first; automation and legality checks run only for real
        // catches.
        if (player != null && speciesId != null && !fish.isEmpty()
                && !lifepath$isAutomation(player) && !lifepath$isIllegalCatch(fish)) {
            // The tags are collected into a mutable set; a fish with no tags yields an empty set.
            Set<ResourceLocation> itemTags = fish.getTags()
                    .map(TagKey::location)
                    .collect(Collectors.toCollection(HashSet::new));
            // Map.of rejects null values, so both entries must be non-null; the count is sent as a
            // string.
            ActivityDispatcher.publish(
                    ActivityEvents.fishing(player, speciesId, itemTags,
                            Map.of("count", Integer.toString(fish.getCount()),
                                    "source", "riverfishing")));
        }
    }

    /** True when the fish carries {@code custom_data.Legal == false}. A missing
     *  component or tag, or any failure while reading it, counts as legal. */
    @Unique
    private static boolean lifepath$isIllegalCatch(ItemStack fish) {
        // Any Throwable while reading the data counts as legal, so a bad tag never blocks the
        // activity.
        try {
            CustomData data = fish.get(DataComponents.CUSTOM_DATA);
            if (data == null) {
                return false;
            }
            CompoundTag tag = data.copyTag();
            // contains is checked first because getBoolean on a missing key returns false, which
            // would mark every untagged fish illegal.
            return tag.contains("Legal") && !tag.getBoolean("Legal");
        } catch (Throwable t) {
            return false;
        }
    }

    /** True when the platform is initialized and reports the player as an
     *  automation player. */
    @Unique
    private static boolean lifepath$isAutomation(ServerPlayer player) {
        // Before the platform is initialized no player counts as automation, so those catches are
        // published.
        return Platform.isInitialized() && Platform.get().isAutomation(player);
    }
}
