package com.evmevex.lifepath.compat.builder;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.skill.OutcomeService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Shared outcome emitter for builder station crafts. Publishes one {@code crafting}
 * {@link ActivityEvent} for the taken {@link ItemStack} and applies its outcome via
 * {@link OutcomeService}. Automation actors are dropped via {@link Platform#isAutomation}.
 */
public final class BuilderStationTakeSupport {

    private BuilderStationTakeSupport() {}

    /**
     * Emit a crafting {@link ActivityEvent} for an item a station just handed to the player.
     * {@code markerPath} is added as an extra marker tag (namespaced under the mod id) and as the
     * {@code station} extra.
     */
    public static void emitStationCraft(
            AbstractContainerMenu menu, @Nullable ItemStack output, String markerPath) {
        // An empty or null output publishes nothing, even when the menu has results.
        if (output == null || output.isEmpty()) return;
        // Drop the take only when the menu exposes its results and none of them match.
        if (!matchesStationResults(menu, output)) return;

        // The player comes from the menu's inventory slots, not from the caller; a menu without a
        // player inventory publishes nothing.
        Player owner = playerOf(menu);
        if (!(owner instanceof ServerPlayer player)) return;
        if (isAutomation(player)) return;

        Set<ResourceLocation> itemTags = output.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        // The same markerPath is used as the marker tag here and as the station extra below.
        ResourceLocation marker = LifepathMod.id(markerPath);
        itemTags.add(marker);

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(output.getItem());

        // extras carry the taken count and the station marker.
        ActivityDispatcher.publish(ActivityEvents.crafting(
                player, itemId, itemTags,
                Map.of(
                        "count", Integer.toString(output.getCount()),
                        "station", markerPath),
                ActivityEvent.Cause.PLAYER));
        try {
            OutcomeService.apply(player, ActivityTypes.CRAFTING, itemId, itemTags, output);
        } catch (Throwable t) {
            // An outcome fault must not break the take; the activity is already published.
            LifepathMod.LOGGER.error(
                    "Builder station outcome apply failed (activity already published): {}", t.toString());
        }
    }

    /**
     * Checks that {@code output} matches one of the menu's current {@code results()}, read via
     * reflection. Returns {@code true} on a match, when the accessor is missing or fails, or when
     * it does not return a list; {@code false} only when a list is returned and nothing matches.
     */
    private static boolean matchesStationResults(AbstractContainerMenu menu, ItemStack output) {
        // getMethod finds only public methods, inherited ones included. A missing method, an
        // access failure, or an exception thrown inside results() is a
        // ReflectiveOperationException, which counts as a match.
        try {
            Object results = menu.getClass().getMethod("results").invoke(menu);
            // A return value that is not a list, null included, cannot be checked and is accepted.
            if (!(results instanceof List<?> list)) return true;
            for (Object o : list) {
                // Item and components are compared but count is not, so a partial take of a listed
                // result still matches. Entries that are not item stacks are skipped.
                if (o instanceof ItemStack candidate
                        && ItemStack.isSameItemSameComponents(candidate, output)) {
                    return true;
                }
            }
            // An empty results list also rejects the take.
            return false;
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            return true; // fall-through in the unresolved-signal case
        }
    }

    /**
     * Walk {@code menu.slots} for the first {@link Inventory} container and return its owning
     * {@link Player}, or null if the menu has none.
     */
    @Nullable
    private static Player playerOf(AbstractContainerMenu menu) {
        // The first slot backed by an Inventory decides the player; null slots are skipped.
        for (Slot slot : menu.slots) {
            if (slot == null) continue;
            if (slot.container instanceof Inventory inv) return inv.player;
        }
        return null;
    }

    /**
     * Any throw from the platform counts as automation, so the take is not credited.
     */
    private static boolean isAutomation(ServerPlayer player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true; // fail-safe: never pay on an indeterminate actor
        }
    }
}
