/*
 * Credits the taker of the cookery pot's finished result. The HEAD hook on takeOutProduct stores
 * the getResult stack in an instance field. The RETURN hook emits that stored stack through
 * KaleidoscopeTakeSupport.emitTake only if the method reported success. The hooks ignore the
 * carrier argument and simply mirror its signature so the injection matches.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Kaleidoscope Cookery Pot is a single-output station: {@code takeOutProduct(level,
 * taker, carrier)} returns true when the result is pulled out.
 * The pending output is read at HEAD, before the take runs.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen.PotBlockEntity", remap = false)
public abstract class KaleidoscopePotMixin {

    /**
     * Shared only between the two hooks of one takeOutProduct call, and kept at EMPTY otherwise.
     */
    @Unique
    private ItemStack lifepath$pendingResult = ItemStack.EMPTY;

    @Inject(method = "takeOutProduct", at = @At("HEAD"),
            remap = false, require = 0)
    private void lifepath$captureResult(Level level, LivingEntity taker, ItemStack carrier,
                                        CallbackInfoReturnable<Boolean> cir) {
        // Read before the original method body runs, so the snapshot holds the result the pot had
        // before the take.
        lifepath$pendingResult = KaleidoscopeTakeSupport.readStack(this, "getResult");
    }

    @Inject(method = "takeOutProduct", at = @At("RETURN"),
            remap = false, require = 0)
    private void lifepath$emit(Level level, LivingEntity taker, ItemStack carrier,
                               CallbackInfoReturnable<Boolean> cir) {
        // A false or null return means nothing was taken, so nothing is credited.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            KaleidoscopeTakeSupport.emitTake(taker, lifepath$pendingResult);
        }
        // Cleared unconditionally so the next call starts from EMPTY.
        lifepath$pendingResult = ItemStack.EMPTY;
    }
}
