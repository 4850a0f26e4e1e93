package com.evmevex.lifepath.compat.firstaid;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Hand-rolled First Aid bridge. Healing item use, applied healing on a
 * body part, successful rescues and self-defibrillation each publish an
 * {@link ActivityTypes#TREATMENT} event. Server players only; automation
 * players never earn. First Aid messages are read reflectively, so no
 * First Aid type is needed at compile time.
 */
public final class FirstAidMedical {

    private FirstAidMedical() {}

    public static void emitHealingUse(Player player, InteractionHand hand) {
        if (!(player instanceof ServerPlayer serverPlayer)
                || hand == null || isAutomation(serverPlayer)) return;
        // The stack in the given hand becomes the subject; an empty hand falls back to
        // firstaid:healing.
        emit(serverPlayer, player.getItemInHand(hand), null);
    }

    /**
     * Applied healing: the subject is the body part named by the message's
     * {@code part} field; the medicine is the item in the hand named by its
     * {@code hand} field.
     */
    public static void emitHealingApply(Object msg, Object ctx) {
        Player player = playerOf(ctx);
        if (!(player instanceof ServerPlayer serverPlayer)
                || isAutomation(serverPlayer)) return;
        ResourceLocation part = partOf(msg);
        ItemStack medicine = ItemStack.EMPTY;
        // A missing or non-InteractionHand field leaves the medicine empty. The medicine only
        // decides the subject when part is null.
        Object hand = fieldOf(msg, "hand");
        if (hand instanceof InteractionHand h) {
            medicine = serverPlayer.getItemInHand(h);
        }
        emit(serverPlayer, medicine, part);
    }

    /** Item the rescuer held when the rescue was captured; credited only
     *  once the rescue succeeds. */
    private static final ThreadLocal<ResourceLocation> RESCUE_ITEM = new ThreadLocal<>();

    /**
     * Capture and onRescueSuccess must run on the same thread, since the item is held in a
     * ThreadLocal.
     */
    public static void captureRescueItem(Player rescuer, Object target) {
        // Cleared first, so a capture that finds no item never leaves an earlier rescue's item
        // behind.
        RESCUE_ITEM.remove();
        if (!(rescuer instanceof ServerPlayer)) return;
        Object hand = fieldOf(target, "hand");
        if (hand instanceof InteractionHand h) {
            ItemStack held = rescuer.getItemInHand(h);
            if (!held.isEmpty()) {
                RESCUE_ITEM.set(BuiltInRegistries.ITEM.getKey(held.getItem()));
            }
        }
    }

    /** Credits the captured rescue item, if any. */
    public static void onRescueSuccess(Player rescuer) {
        ResourceLocation item = RESCUE_ITEM.get();
        if (!(rescuer instanceof ServerPlayer serverPlayer)
                || isAutomation(serverPlayer)) return;
        if (item == null) return;
        // Removed before emitting, so one capture credits at most one rescue.
        RESCUE_ITEM.remove();
        emit(serverPlayer, ItemStack.EMPTY, item);
    }

    public static void clearRescue() {
        RESCUE_ITEM.remove();
    }

    /** A player used the defibrillator on themselves. */
    public static void onSelfDefib(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)
                || isAutomation(serverPlayer)) return;
        // The subject is always firstaid:defibrillator, whatever the player holds.
        emit(serverPlayer, ItemStack.EMPTY, ResourceLocation.fromNamespaceAndPath("firstaid", "defibrillator"));
    }

    private static void emit(ServerPlayer player, ItemStack medicine,
                             @Nullable ResourceLocation part) {
        // Subject: the given part if any, otherwise the healing item,
        // falling back to a generic firstaid:healing id.
        ResourceLocation subject = part != null ? part
                : (medicine.isEmpty()
                    ? ResourceLocation.fromNamespaceAndPath("firstaid", "healing")
                    : BuiltInRegistries.ITEM.getKey(medicine.getItem()));
        // Treatment events carry no tags and no metadata; the timestamp is wall-clock
        // milliseconds.
        ActivityDispatcher.publish(new ActivityEvent(
                player,
                ActivityTypes.TREATMENT,
                subject,
                Set.of(),
                ActivityEvent.Cause.PLAYER,
                System.currentTimeMillis(),
                Map.of()
        ));
    }

    @Nullable
    private static Player playerOf(Object ctx) {
        if (ctx == null) return null;
        try {
            Object p = ctx.getClass().getMethod("player").invoke(ctx);
            return p instanceof Player pl ? pl : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Body part enum name → {@code firstaid:<lowercase name>}. */
    @Nullable
    private static ResourceLocation partOf(Object msg) {
        Object part = fieldOf(msg, "part");
        if (part instanceof Enum<?> e) {
            // For example, a constant LEFT_ARM becomes firstaid:left_arm; Locale.ROOT keeps the
            // lowercasing independent of the default locale.
            return ResourceLocation.fromNamespaceAndPath(
                    "firstaid", e.name().toLowerCase(Locale.ROOT));
        }
        return null;
    }

    /**
     * Reads a declared field reflectively; null on any failure.
     */
    @Nullable
    private static Object fieldOf(Object owner, String name) {
        if (owner == null) return null;
        try {
            // Only fields declared on the runtime class itself are found; inherited fields read as
            // null.
            Field f = owner.getClass().getDeclaredField(name);
            // Needed to read private fields.
            f.setAccessible(true);
            return f.get(owner);
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean isAutomation(Player player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            // Fail closed: when automation can't be checked, no earning.
            return true;
        }
    }
}
