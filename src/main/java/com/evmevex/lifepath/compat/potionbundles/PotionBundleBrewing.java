package com.evmevex.lifepath.compat.potionbundles;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;

/**
 * Taking a potion bundle publishes a brewing activity. The item tags gain {@code lifepath:brewed}
 * and, when the bundle carries potion contents, the potion's registry-key path under
 * {@code lifepath:potion/}. The activity's item id is the bundle's full registry id.
 */
public final class PotionBundleBrewing {

    private PotionBundleBrewing() {}

    public static void onBundleTake(Player player, ItemStack stack) {
        // Non-server players, automation and empty stacks publish nothing.
        if (!(player instanceof ServerPlayer sp) || isAutomation(sp) || stack.isEmpty()) return;
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Only items from the potionbundles namespace count.
        if (!"potionbundles".equals(itemId.getNamespace())) return;
        // Copied into a mutable set so lifepath tags can be added without touching the stack's own
        // tags.
        Set<ResourceLocation> itemTags = stack.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        itemTags.add(LifepathMod.id("brewed"));
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        if (potion != null) {
            // Only a registry-backed potion has a key; the namespace is dropped, so
            // minecraft:swiftness adds lifepath:potion/swiftness.
            potion.potion().flatMap(Holder::unwrapKey).ifPresent(k -> itemTags.add(
                    LifepathMod.id("potion/" + k.location().getPath())));
        }
        ActivityDispatcher.publish(ActivityEvents.brewing(sp, itemId, itemTags, ActivityEvent.Cause.PLAYER));
    }

    /** Any platform failure counts as automation, so no credit is granted. */
    private static boolean isAutomation(Player player) {
        try {
            // Before the platform is initialized, the take counts as a player action.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
