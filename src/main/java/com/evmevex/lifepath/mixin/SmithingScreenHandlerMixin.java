package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;
import com.evmevex.lifepath.skill.MaterialGates;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.SmithingMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Smithing table output → FORGE, with <b>material gating</b>. Two hooks on the
 * smithing menu:
 * <ul>
 *   <li>{@link #lifepath$smithingOutput} ({@code onTake} head) credits FORGE for
 *       the taken stack.</li>
 *   <li>{@link #lifepath$gateSmithingResult} ({@code createResult} tail) is the
 *       <b>guard</b>: an output denied by {@link MaterialGates} is cleared from the
 *       result slot and the denial is reported via
 *       {@link MaterialGates#notifyDenied}.</li>
 * </ul>
 * Only {@link ServerPlayer}s are gated.
 */
@Mixin(SmithingMenu.class)
public abstract class SmithingScreenHandlerMixin extends ItemCombinerMenu {

    // Required by the superclass; a mixin constructor is never invoked.
    private SmithingScreenHandlerMixin() {
        super(null, 0, null, null);
    }

    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("HEAD"))
    private void lifepath$smithingOutput(Player player, ItemStack stack, CallbackInfo ci) {
        // There is no gate check here; a denied output is kept from reaching this point only
        // because createResult has already emptied the result slot.
        VanillaGameplayProducers.onForgeTake(player, stack, LifepathMod.id("smithing_table"));
    }

    /**
     * The guard: clear a gate-denied output at {@code createResult} TAIL (before
     * any take) and report the denial. The player is read from the parent's
     * {@code player}; the result slot is slot 3.
     */
    @Inject(method = "createResult", at = @At("TAIL"))
    private void lifepath$gateSmithingResult(CallbackInfo ci) {
        // Only server players are gated; for any other player the result is left as the menu
        // produced it.
        if (this.player instanceof ServerPlayer sp) {
            Slot resultSlot = this.getSlot(SmithingMenu.RESULT_SLOT);
            // A null denial means the output is allowed and the slot is left untouched.
            MaterialGates.Denial denial = MaterialGates.denialFor(sp, resultSlot.getItem(), false);
            if (denial != null) {
                // Emptying the slot leaves nothing to take, so onTake, and with it the FORGE
                // credit, cannot follow for a denied output.
                resultSlot.set(ItemStack.EMPTY);
                MaterialGates.notifyDenied(sp, denial);
            }
        }
    }

}
