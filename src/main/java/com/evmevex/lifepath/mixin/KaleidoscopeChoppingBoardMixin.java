/*
 * Credits whoever takes the board's cut result. The HEAD hook on onTakeOut copies the pending
 * stack into a per-instance field. The RETURN hook of the same call passes that snapshot to
 * KaleidoscopeTakeSupport.emitTake, but only when onTakeOut returned true. Both hooks use require
 * = 0, so a missing target method is skipped rather than failing the game.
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
 * Chopping Board is a single-output station: {@code onTakeOut(level, taker)}
 * returns true when the stack is taken. The pending output is the
 * board's {@code currentCutStack}, read at HEAD.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen.ChoppingBoardBlockEntity", remap = false)
public abstract class KaleidoscopeChoppingBoardMixin {

    /**
     * Carries the HEAD snapshot to RETURN within one onTakeOut call, and stays EMPTY between
     * calls.
     */
    @Unique
    private ItemStack lifepath$pendingResult = ItemStack.EMPTY;

    @Inject(method = "onTakeOut", at = @At("HEAD"),
            remap = false, require = 0)
    private void lifepath$captureResult(Level level, LivingEntity taker,
                                        CallbackInfoReturnable<Boolean> cir) {
        lifepath$pendingResult = KaleidoscopeTakeSupport.readStack(this, "getCurrentCutStack");
    }

    @Inject(method = "onTakeOut", at = @At("RETURN"),
            remap = false, require = 0)
    private void lifepath$emit(Level level, LivingEntity taker,
                               CallbackInfoReturnable<Boolean> cir) {
        // Boolean.TRUE.equals treats both false and a null return value as no take, and it avoids
        // the exception that unboxing a null would throw.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            KaleidoscopeTakeSupport.emitTake(taker, lifepath$pendingResult);
        }
        // Reset after every call, whether or not the take succeeded, so a stack captured here is
        // never credited by a later call.
        lifepath$pendingResult = ItemStack.EMPTY;
    }
}
