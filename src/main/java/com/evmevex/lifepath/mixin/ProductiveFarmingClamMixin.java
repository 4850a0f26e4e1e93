/*
 * Reports a harvest to the gameplay producers after a player uses a Productive Farming clam block
 * with an empty hand. The clam's result is only read, never changed, so its behaviour is
 * unaffected. Without that mod the pseudo target is missing and nothing is injected.
 */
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
 * A bare-hand use of a Productive Farming clam block that consumed the action
 * is reported as an external harvest.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "cy.jdkdigital.productivefarming.common.block.ClamBlock", remap = false)
public abstract class ProductiveFarmingClamMixin {

    /**
     * RETURN matches every return instruction in useWithoutItem, so the result of each exit path
     * is checked.
     */
    @Inject(method = "useWithoutItem", at = @At("RETURN"), require = 0)
    private void lifepath$pfClamHarvested(BlockState state, Level level, BlockPos pos, Player player,
                                          BlockHitResult hit,
                                          CallbackInfoReturnable<InteractionResult> cir) {
        // A PASS result does not consume the action, so a use the clam ignored scores nothing. The
        // state passed on is the method argument, the block as it was before the use.
        if (cir.getReturnValue().consumesAction()) {
            VanillaGameplayProducers.onExternalHarvest(player, state);
        }
    }
}
