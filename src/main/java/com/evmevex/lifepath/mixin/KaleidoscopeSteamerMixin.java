/*
 * Credits whatever takeFood removes from the steamer's slots. The HEAD hook stores the full
 * getItems list. At RETURN, if takeFood returned true, it reads the list again and hands both
 * lists to KaleidoscopeTakeSupport.emitDelta, which receives the taker, the before list and the
 * after list. Comparing two snapshots, rather than reading a single result, lets one call that
 * empties several slots be credited together.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;

import java.util.List;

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
 * Steamer is a multi-output station: {@code takeFood(level, taker)} can take
 * several slots at once. The slots are snapshotted before and after the take,
 * and the delta is credited to the taker.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen.SteamerBlockEntity", remap = false)
public abstract class KaleidoscopeSteamerMixin {

    /**
     * The slot list as read at HEAD, kept until RETURN of the same call; an empty list between
     * calls.
     */
    @Unique
    private List<ItemStack> lifepath$before = List.of();

    @Inject(method = "takeFood", at = @At("HEAD"),
            remap = false, require = 0)
    private void lifepath$capture(Level level, LivingEntity taker,
                                  CallbackInfoReturnable<Boolean> cir) {
        // Must run before takeFood changes the slots, otherwise before and after would be equal.
        lifepath$before = KaleidoscopeTakeSupport.readStacks(this, "getItems");
    }

    @Inject(method = "takeFood", at = @At("RETURN"),
            remap = false, require = 0)
    private void lifepath$emit(Level level, LivingEntity taker,
                               CallbackInfoReturnable<Boolean> cir) {
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            // The second read happens after takeFood has finished, so it reflects the slots as
            // they are once the take is done.
            KaleidoscopeTakeSupport.emitDelta(taker, lifepath$before,
                    KaleidoscopeTakeSupport.readStacks(this, "getItems"));
        }
        // Dropped after every call so the list read at HEAD of one call is never compared against
        // a later read.
        lifepath$before = List.of();
    }
}
