package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.tobacconist.TobacconistTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Tobacconist barrel-aging take. Pseudo-mixin on TobaccoBarrelBlock, no compile dependency.
 * {@code @WrapOperation} on the {@code removeStoredTobacco()} call inside {@code handleUse}: the
 * returned stack is captured and, on the server, if it is non-empty and fermented or aged, the take
 * is emitted via {@link TobacconistTakeSupport}. {@code require = 0} degrades silently.
 */
@Pseudo
@Mixin(targets = "com.diggydwarff.tobacconistmod.block.custom.TobaccoBarrelBlock", remap = false)
public abstract class TobacconistBarrelMixin {

    @WrapOperation(
        method = "handleUse",
        at = @At(value = "INVOKE",
                 target = "Lcom/diggydwarff/tobacconistmod/block/entity/TobaccoBarrelBlockEntity;removeStoredTobacco()Lnet/minecraft/world/item/ItemStack;"),
        remap = false,
        require = 0)
    private ItemStack lifepath$emitOnTake(@Coerce Object barrelBE, Operation<ItemStack> original,
                                          BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand,
                                          BlockHitResult hit) {
        // removeStoredTobacco takes the stack out of the barrel, so the fermented and aged checks
        // run on the returned stack, not on the barrel.
        ItemStack take = original.call(barrelBE);
        // Client-side calls, null stacks and empty stacks emit nothing. The stack is returned
        // as-is on every path.
        if (!level.isClientSide() && take != null && !take.isEmpty()) {
            // The reflective result is tested with Boolean.TRUE.equals, so null or a non-Boolean
            // counts as not fermented.
            Object fermentedObj = TobacconistTakeSupport.invokeStatic(barrelBE, "isFermented", take);
            int agedDays = 0;
            // Aged days are only looked up when the stack is not already fermented.
            if (!Boolean.TRUE.equals(fermentedObj)) {
                Object agedObj = TobacconistTakeSupport.invokeStatic(barrelBE, "getAgedDays", take);
                // A null or non-Integer result leaves agedDays at 0, which alone never triggers an
                // emit.
                if (agedObj instanceof Integer i) agedDays = i;
            }
            // Only record an actual aged/fermented take, not a bare reclaim.
            if (Boolean.TRUE.equals(fermentedObj) || agedDays > 0) {
                TobacconistTakeSupport.emitTake(player, take);
            }
        }
        // Returned untouched so handleUse carries on exactly as it would without the wrap.
        return take;
    }
}
