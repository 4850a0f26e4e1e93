package com.evmevex.lifepath.compat.bioforge;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * BioForge microscope gene identification -> {@code DIAGNOSIS} activity.
 * Subject: the item in the microscope's first slot; empty slot -> the
 * microscope block. BioForge classes are touched by name only, via
 * reflection, so absence is a no-op.
 */
public final class BioForgeDiagnosis {

    private BioForgeDiagnosis() {}

    /** {@code MicroscopeBlockEntity.IDENTIFY_GENE_BUTTON}; resolved lazily, reflectively. */
    private static volatile int identifyButton = Integer.MIN_VALUE;

    /** Called on a button press; only the identify button pressed by a non-automated server player counts. */
    public static void onButton(Player player, Object blockEntity, int buttonId) {
        // Automation is checked only for identify-button presses from server players.
        if (buttonId != identifyButton() || !(player instanceof ServerPlayer serverPlayer)
                || isAutomation(serverPlayer)) return;
        ResourceLocation subject = sampleOf(blockEntity);
        ActivityDispatcher.publish(new ActivityEvent(serverPlayer,
                ActivityTypes.DIAGNOSIS, subject, Set.of(),
                ActivityEvent.Cause.PLAYER, System.currentTimeMillis(), Map.of()));
    }

    /**
     * Integer.MIN_VALUE means not yet resolved. A failed lookup returns -1 without caching it, so
     * the reflective lookup runs again on every press while BioForge is absent.
     */
    private static int identifyButton() {
        // Read the volatile once so the check and the return see the same value.
        int button = identifyButton;
        if (button == Integer.MIN_VALUE) {
            try {
                Field field = Class.forName(
                                "net.jenkimods.bioforge.world.microscope.MicroscopeBlockEntity")
                        .getField("IDENTIFY_GENE_BUTTON");
                button = field.getInt(null);
                // Threads that race here all store the same constant.
                identifyButton = button;
            } catch (Throwable absent) {
                return -1;
            }
        }
        return button;
    }

    /** The mounted sample's item id, or the microscope block when unmounted/unknown. */
    private static ResourceLocation sampleOf(Object blockEntity) {
        try {
            // getDeclaredField ignores superclasses, so a subclass without its own itemHandler
            // field falls back to the microscope id.
            Field itemHandlerField = blockEntity.getClass().getDeclaredField("itemHandler");
            itemHandlerField.setAccessible(true);
            Object handler = itemHandlerField.get(blockEntity);
            Object stack = handler.getClass().getMethod("getStackInSlot", int.class)
                    .invoke(handler, 0);
            // A non-ItemStack result or an empty slot falls through to the block id.
            if (stack instanceof ItemStack itemStack && !itemStack.isEmpty()) {
                return BuiltInRegistries.ITEM.getKey(itemStack.getItem());
            }
        } catch (Throwable ignored) {
            // reflection miss -> block fallback
        }
        return ResourceLocation.fromNamespaceAndPath("bioforge", "microscope");
    }

    private static boolean isAutomation(Player player) {
        try {
            // Before Platform is initialized, no player counts as automation.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable ignored) {
            return true; // under any doubt, don't dispatch
        }
    }
}
