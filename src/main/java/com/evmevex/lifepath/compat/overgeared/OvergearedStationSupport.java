package com.evmevex.lifepath.compat.overgeared;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;
import com.evmevex.lifepath.skill.MaterialGates;

import java.lang.reflect.Field;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Hooks for Overgeared's stations:
 * <ul>
 *   <li><b>Take</b> — a producer emit with the workstation path naming the station.</li>
 *   <li><b>Blocked take</b> — a pre-take gate that clears a result slot, read reflectively
 *       from the menu, when the player's material gates deny the item.</li>
 * </ul>
 */
public final class OvergearedStationSupport {
    private OvergearedStationSupport() {}

    /** Post-take producer emit with the station named as discriminator. */
    public static void emitTake(Player player, ItemStack stack, String workstationPath) {
        // The namespace is always overgeared, so workstationPath must be a valid resource path;
        // fromNamespaceAndPath throws on an invalid one.
        VanillaGameplayProducers.onForgeTake(player, stack,
                ResourceLocation.fromNamespaceAndPath(
                        "overgeared", workstationPath));
    }

    /**
     * Pre-take gate: if an item in the menu's result container (found on the menu by
     * {@code resultField}) is denied by a material gate, empty that slot and notify once.
     * Reflective, so a renamed field degrades to "no gate", never a crash.
     */
    public static void gateMenuResult(AbstractContainerMenu menu, String resultField) {
        // A menu with no readable player field, or one whose player is not a ServerPlayer, leaves
        // the result untouched.
        Object ownerObj = readField(menu, "player");
        if (!(ownerObj instanceof ServerPlayer owner)) return;
        Object resultObj = readField(menu, resultField);
        if (!(resultObj instanceof Container result) || result.isEmpty()) return;
        for (int slot = 0; slot < result.getContainerSize(); slot++) {
            ItemStack item = result.getItem(slot);
            // Only the first denied slot is cleared and the loop then stops, so one call sends one
            // notification and leaves later denied slots for a later call.
            MaterialGates.Denial denial = MaterialGates.denialFor(owner, item, false);
            if (denial != null) {
                result.setItem(slot, ItemStack.EMPTY);
                MaterialGates.notifyDenied(owner, denial);
                return;
            }
        }
    }

    @Nullable
    private static Object readField(Object target, String name) {
        if (target == null) return null;
        try {
            // getDeclaredField looks only at the menu's own class, so a field declared on a parent
            // menu class reads as null.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("overgeared station support: {}.{} reflective read failed: {}",
                    target.getClass().getSimpleName(), name, t.toString());
            return null;
        }
    }
}
