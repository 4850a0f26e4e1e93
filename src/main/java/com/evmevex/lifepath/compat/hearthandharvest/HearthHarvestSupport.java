package com.evmevex.lifepath.compat.hearthandharvest;

import com.evmevex.lifepath.LifepathMod;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Soft-compat bridge for Hearth &amp; Harvest events. All reads are reflective;
 * failures are logged at debug level and treated as "no value".
 */
public final class HearthHarvestSupport {

    private HearthHarvestSupport() {}

    /**
     * Reflectively reads {@code isCanceled()} and {@code getCancellationResult()}
     * from the event. Returns true only when the event is cancelled and its
     * result consumes the action; returns false on any reflective failure.
     */
    public static boolean cancelledAndConsumed(Object event) {
        // ReflectiveOperationException includes InvocationTargetException, so an exception thrown
        // by either getter is also logged and read as false.
        try {
            Object canceled = event.getClass().getMethod("isCanceled").invoke(event);
            // A null or non-Boolean answer counts as not cancelled, and the result getter is then
            // never called.
            if (!Boolean.TRUE.equals(canceled)) {
                return false;
            }
            Object result = event.getClass().getMethod("getCancellationResult").invoke(event);
            // A null or non-InteractionResult cancellation result reads as not consumed.
            return result instanceof InteractionResult ir && ir.consumesAction();
        } catch (ReflectiveOperationException e) {
            debug(e, event);
            return false;
        }
    }

    /**
     * Reflectively calls {@code getEntity()} on the event. Returns null when
     * the result isn't a {@link Player} or the call fails.
     */
    @Nullable
    public static Player eventPlayer(Object event) {
        try {
            // getMethod sees only public methods, inherited ones included.
            Object player = event.getClass().getMethod("getEntity").invoke(event);
            return player instanceof Player p ? p : null;
        } catch (ReflectiveOperationException e) {
            debug(e, event);
            return null;
        }
    }

    /**
     * Reflectively calls {@code getTarget()} on the event. Returns null when
     * the result isn't a {@link LivingEntity} or the call fails.
     */
    @Nullable
    public static LivingEntity eventTarget(Object event) {
        try {
            Object target = event.getClass().getMethod("getTarget").invoke(event);
            return target instanceof LivingEntity e ? e : null;
        } catch (ReflectiveOperationException e) {
            debug(e, event);
            return null;
        }
    }

    private static void debug(Exception e, Object event) {
        // Logs the event's runtime class name, or "null", together with the exception text.
        LifepathMod.LOGGER.debug("HH support: reflective read on {} failed: {}",
                event == null ? "null" : event.getClass().getName(), e.toString());
    }
}
