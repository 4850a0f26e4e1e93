package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A bare-hand use of a Productive Farming crop block that consumed the action
 * is reported through {@link VanillaGameplayProducers#onExternalHarvest}.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} — the class is absent without PF.
 */
@Pseudo
@Mixin(targets = "cy.jdkdigital.productivefarming.common.block.ProductiveCropBlock", remap = false)
public abstract class ProductiveFarmingCropMixin {

    /**
     * Covers bare-hand use only; RETURN observes every return path of useWithoutItem.
     */
    @Inject(method = "useWithoutItem", at = @At("RETURN"), require = 0)
    private void lifepath$pfHarvested(BlockState state, Level level, BlockPos pos, Player player,
                                      BlockHitResult hit,
                                      CallbackInfoReturnable<InteractionResult> cir) {
        // Only a result that consumes the action is reported as a harvest.
        if (cir.getReturnValue().consumesAction()) {
            // The state passed in is reported, the block as it was when the use began.
            VanillaGameplayProducers.onExternalHarvest(player, state);
        }
    }
}
