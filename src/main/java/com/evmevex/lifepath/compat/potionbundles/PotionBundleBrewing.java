package com.evmevex.lifepath.compat.potionbundles;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Taking a potion bundle publishes a brewing activity. The item tags gain {@code lifepath:brewed}
 * and, when the bundle carries potion contents, the potion's registry-key path under
 * {@code lifepath:potion/}. The activity's item id is the bundle's full registry id.
 */
public final class PotionBundleBrewing {

    private PotionBundleBrewing() {}

    public static void onBundleTake(class_1657 player, class_1799 stack) {
        // Non-server players, automation and empty stacks publish nothing.
        if (!(player instanceof class_3222 sp) || isAutomation(sp) || stack.method_7960()) return;
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        // Only items from the potionbundles namespace count.
        if (!"potionbundles".equals(itemId.method_12836())) return;
        // Copied into a mutable set so lifepath tags can be added without touching the stack's own
        // tags.
        Set<class_2960> itemTags = stack.method_40133()
                .map(class_6862::comp_327)
                .collect(Collectors.toCollection(HashSet::new));
        itemTags.add(LifepathMod.id("brewed"));
        class_1844 potion = stack.method_57824(class_9334.field_49651);
        if (potion != null) {
            // Only a registry-backed potion has a key; the namespace is dropped, so
            // minecraft:swiftness adds lifepath:potion/swiftness.
            potion.comp_2378().flatMap(class_6880::method_40230).ifPresent(k -> itemTags.add(
                    LifepathMod.id("potion/" + k.method_29177().method_12832())));
        }
        ActivityDispatcher.publish(ActivityEvents.brewing(sp, itemId, itemTags, ActivityEvent.Cause.PLAYER));
    }

    /** Any platform failure counts as automation, so no credit is granted. */
    private static boolean isAutomation(class_1657 player) {
        try {
            // Before the platform is initialized, the take counts as a player action.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
