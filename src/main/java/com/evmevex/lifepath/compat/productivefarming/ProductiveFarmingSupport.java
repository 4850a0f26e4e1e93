package com.evmevex.lifepath.compat.productivefarming;

import com.evmevex.lifepath.LifepathMod;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Reflective glue for Productive Farming — no compile dependency. Its events are read
 * reflectively for cancellation, player and target.
 */
public final class ProductiveFarmingSupport {
    private ProductiveFarmingSupport() {}

    /**
     * {@code true} when the cancellable event is canceled AND its cancellation result
     * consumes the action.
     */
    public static boolean cancelledAndConsumed(Object event) {
        // The event must be non-null; a null event throws NullPointerException, which this catch
        // does not cover.
        try {
            // getMethod finds public methods, inherited ones included; a missing method logs at
            // debug and reads as not cancelled.
            Object canceled = event.getClass().getMethod("isCanceled").invoke(event);
            if (!Boolean.TRUE.equals(canceled)) return false;
            Object res = event.getClass().getMethod("getCancellationResult").invoke(event);
            // A cancelled event whose result is not an InteractionResult, or does not consume the
            // action, counts as not handled.
            return res instanceof InteractionResult ir && ir.consumesAction();
        } catch (ReflectiveOperationException e) {
            debug(e, event);
            return false;
        }
    }

    /** The event's {@code getEntity()} if it is a player (reflective). */
    @Nullable
    public static Player eventPlayer(Object event) {
        try {
            Object ent = event.getClass().getMethod("getEntity").invoke(event);
            return ent instanceof Player p ? p : null;
        } catch (ReflectiveOperationException e) {
            debug(e, event);
            return null;
        }
    }

    /** The event's {@code getTarget()} if it is a living entity (reflective). */
    @Nullable
    public static LivingEntity eventTarget(Object event) {
        try {
            Object t = event.getClass().getMethod("getTarget").invoke(event);
            return t instanceof LivingEntity e ? e : null;
        } catch (ReflectiveOperationException e) {
            debug(e, event);
            return null;
        }
    }

    private static void debug(Exception e, Object event) {
        LifepathMod.LOGGER.debug("PF support: reflective read on {} failed: {}",
                event == null ? "null" : event.getClass().getName(), e.toString());
    }
}
