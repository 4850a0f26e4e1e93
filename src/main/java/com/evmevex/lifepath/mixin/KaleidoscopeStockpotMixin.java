/*
 * Credits the taker of the stockpot's result. The HEAD hook on takeOutProduct saves the getResult
 * stack into an instance field. The RETURN hook of that same call forwards it to
 * KaleidoscopeTakeSupport.emitTake when the take succeeded. The field then returns to EMPTY.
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
 * Stockpot is a single-output station: {@code takeOutProduct(level, taker, carrier)}
 * returns true when the result is taken out. The pending output
 * is read at HEAD, before the take runs.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen.StockpotBlockEntity", remap = false)
public abstract class KaleidoscopeStockpotMixin {

    /**
     * Pending output captured at HEAD. It is only meaningful between the two hooks of a single
     * call.
     */
    @Unique
    private ItemStack lifepath$pendingResult = ItemStack.EMPTY;

    @Inject(method = "takeOutProduct", at = @At("HEAD"),
            remap = false, require = 0)
    private void lifepath$captureResult(Level level, LivingEntity taker, ItemStack carrier,
                                        CallbackInfoReturnable<Boolean> cir) {
        // Captured before the take runs, while getResult still reflects the output about to be
        // removed.
        lifepath$pendingResult = KaleidoscopeTakeSupport.readStack(this, "getResult");
    }

    @Inject(method = "takeOutProduct", at = @At("RETURN"),
            remap = false, require = 0)
    private void lifepath$emit(Level level, LivingEntity taker, ItemStack carrier,
                               CallbackInfoReturnable<Boolean> cir) {
        // Only an explicit true return counts as a take; false or null skips crediting.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            KaleidoscopeTakeSupport.emitTake(taker, lifepath$pendingResult);
        }
        // Cleared on every return, successful or not, so no snapshot outlives its call.
        lifepath$pendingResult = ItemStack.EMPTY;
    }
}
