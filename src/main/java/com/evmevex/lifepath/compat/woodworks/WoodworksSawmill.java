/*
 * Reports items taken from a Woodworks sawmill as crafting activity. onSawmillTake skips
 * non-server players, automation players and empty stacks, then publishes one event for the item's
 * registry id. The event carries the stack's own tags plus two marker ids, and metadata holding
 * the count and the sawmill station.
 */
package com.evmevex.lifepath.compat.woodworks;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class WoodworksSawmill {

    private WoodworksSawmill() {}

    private static final ResourceLocation SAWMILL =
            ResourceLocation.fromNamespaceAndPath("woodworks", "sawmill");
    private static final ResourceLocation SAWMILLED = LifepathMod.id("sawmilled");

    public static void onSawmillTake(Player player, ItemStack stack) {
        if (!(player instanceof ServerPlayer serverPlayer) || isAutomation(serverPlayer)) {
            return;
        }
        if (stack.isEmpty()) {
            return;
        }

        // Collected into a mutable HashSet so the two marker ids can be added; Set.copyOf below
        // makes the published set immutable.
        Set<ResourceLocation> tags = stack.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        tags.add(SAWMILL);
        tags.add(SAWMILLED);
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        // The count is the taken stack's size as a decimal string, so taking 4 planks records
        // count 4; station is always woodworks:sawmill.
        ActivityDispatcher.publish(new ActivityEvent(
                serverPlayer,
                ActivityTypes.CRAFTING,
                itemId,
                Set.copyOf(tags),
                ActivityEvent.Cause.PLAYER,
                System.currentTimeMillis(),
                Map.of("count", Integer.toString(stack.getCount()),
                        "station", SAWMILL.toString())));
    }

    private static boolean isAutomation(Player player) {
        try {
            // A throw during the check counts as automation, so the take goes unreported; an
            // uninitialised platform counts as not automation.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
