package com.evmevex.lifepath.compat.icysbetterhorses;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Soft-compat for Icy's Better Horses. Reads outcome and cart state
 * reflectively and emits a HUSBANDRY activity when a horse is managed.
 */
public final class BetterHorsesSupport {

    private BetterHorsesSupport() {}

    /**
     * Returns true when {@code outcome.ok()} reflectively returns
     * {@code true}. A null outcome or any reflective failure yields false.
     */
    public static boolean outcomeOk(@Nullable Object outcome) {
        // Checked first because outcome.getClass() on null would throw a NullPointerException,
        // which the catch below does not handle.
        if (outcome == null) return false;
        try {
            Object ok = outcome.getClass().getMethod("ok").invoke(outcome);
            // Only Boolean TRUE counts; null or any other value is false.
            return Boolean.TRUE.equals(ok);
        } catch (ReflectiveOperationException e) {
            debug(e, outcome);
            return false;
        }
    }

    /**
     * Resolves the horse bound to {@code cart} by reflectively calling
     * {@code boundHorse()}. Returns null when the result isn't a
     * {@link LivingEntity} or the call fails.
     */
    @Nullable
    public static LivingEntity boundHorse(Object cart) {
        try {
            // getMethod finds public methods only; an exception thrown by boundHorse() arrives as
            // InvocationTargetException and is caught.
            Object horse = cart.getClass().getMethod("boundHorse").invoke(cart);
            return horse instanceof LivingEntity e ? e : null;
        } catch (ReflectiveOperationException e) {
            debug(e, cart);
            return null;
        }
    }

    // Always emitted with the vanilla horse entity id.
    public static void emitHorseManaged(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        if (isAutomation(sp)) return;
        // Tags and context are fixed: "animals" and "cared" under the mod namespace, and action
        // "cared", whatever the horse.
        ActivityDispatcher.publish(new ActivityEvent(
                sp,
                ActivityTypes.HUSBANDRY,
                ResourceLocation.withDefaultNamespace("horse"),
                Set.of(LifepathMod.id("animals"), LifepathMod.id("cared")),
                ActivityEvent.Cause.PLAYER,
                System.currentTimeMillis(),
                Map.of("action", "cared")));
    }

    private static boolean isAutomation(Player player) {
        // Not wrapped in a try, so an exception from the automation check reaches the caller;
        // false before Platform is initialized.
        return Platform.isInitialized() && Platform.get().isAutomation(player);
    }

    private static void debug(Exception e, Object target) {
        LifepathMod.LOGGER.debug("IBH support: reflective read on {} failed: {}",
                target == null ? "null" : target.getClass().getName(), e.toString());
    }
}
