/*
 * Hooks the return of applyPlant. When the action was consumed, the player is a ServerPlayer and
 * the level is a ServerLevel, it reports a compat planting with the block state now at the
 * position.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * planting onto a trellis goes through {@code TrellisBlock.applyPlant}. when it
 * consumes the action on the server, the planted block state at that position
 * is reported as a compat planting.
 */
@Pseudo
@Mixin(targets = "alabaster.hearthandharvest.common.block.trellis.TrellisBlock",
        remap = false)
public abstract class HearthHarvestTrellisMixin {

    /**
     * The coerced plant argument is only needed to match the signature, and the base state is not
     * used.
     */
    @SuppressWarnings("unused")
    @Inject(method = "applyPlant", at = @At("RETURN"), require = 0)
    private void lifepath$hhTrellisPlanted(ItemStack usedHand,
                                           BlockState base,
                                           Level level, BlockPos pos,
                                           Player player, @Coerce Object plant,
                                           CallbackInfoReturnable<ItemInteractionResult> cir) {
        // On the client the player and level fail the ServerPlayer and ServerLevel checks, so only
        // server-side plantings that consumed the action get through.
        if (cir.getReturnValue().consumesAction()
                && player instanceof ServerPlayer sp
                && level instanceof ServerLevel world) {
            // The state is read from the world after applyPlant has run, so it is the newly
            // planted block rather than the base trellis state passed in.
            VanillaGameplayProducers.onCompatPlanted(sp, world, pos, world.getBlockState(pos));
        }
    }
}
