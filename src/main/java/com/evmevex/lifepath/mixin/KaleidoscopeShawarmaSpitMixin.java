package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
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
 * Shawarma Spit is a single-output station: {@code onTakeCookedItem(level, taker)}
 * returns true when the cooked item is taken. The cooked item is snapshotted
 * at HEAD and, if the call returned true, credited to the taker.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen.ShawarmaSpitBlockEntity", remap = false)
public abstract class KaleidoscopeShawarmaSpitMixin {

    @Unique
    private ItemStack lifepath$pendingResult = ItemStack.EMPTY;

    @Inject(method = "onTakeCookedItem", at = @At("HEAD"), remap = false, require = 0)
    private void lifepath$captureResult(Level level, LivingEntity taker,
                                        CallbackInfoReturnable<Boolean> cir) {
        // Same reflective read as the station gate, except empty stacks are kept here.
        lifepath$pendingResult = lifepath$takePreview();
    }

    @Inject(method = "onTakeCookedItem", at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$emit(Level level, LivingEntity taker,
                               CallbackInfoReturnable<Boolean> cir) {
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            KaleidoscopeTakeSupport.emitTake(taker, lifepath$pendingResult);
        }
        lifepath$pendingResult = ItemStack.EMPTY;
    }

    /**
     * Copy of the cooked item once cooking has finished, read by reflection;
     * {@code EMPTY} if it is still cooking or the read fails.
     */
    @Unique
    private ItemStack lifepath$takePreview() {
        try {
            Class<?> cls = this.getClass();
            // getField only finds public fields, so both must stay public. A cookTime of zero or
            // below counts as finished.
            if (cls.getField("cookTime").getInt(this) <= 0) {
                Object cooked = cls.getField("cookedItem").get(this);
                if (cooked instanceof ItemStack stack) {
                    // Copied so changes the take makes to the live stack can't alter the snapshot.
                    return stack.copy();
                }
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A failed read is logged at debug level only; the take still runs, and EMPTY is
            // credited.
            LifepathMod.LOGGER.debug("KC take support: ShawarmaSpitBlockEntity field read failed: {}", e.toString());
        }
        return ItemStack.EMPTY;
    }
}
