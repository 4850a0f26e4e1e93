/*
 * After harvestBlock finishes on a corn stalk or grape trellis, reports the player and the block
 * state passed to it to VanillaGameplayProducers.onExternalHarvest. The other arguments are not
 * used.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * corn stalks and grape trellises harvest through their own
 * {@code harvestBlock}; each completed call is reported as a harvest of the
 * given state.
 */
@Pseudo
@Mixin(targets = {
        "alabaster.hearthandharvest.common.block.CornStalkBlock",
        "alabaster.hearthandharvest.common.block.trellis.GrapeTrellisBlock"
}, remap = false)
public abstract class HearthHarvestCropMixin {

    // One injector serves both target classes, because each declares a harvestBlock with this
    // signature.
    @SuppressWarnings("unused")
    @Inject(method = "harvestBlock", at = @At("RETURN"), require = 0)
    private void lifepath$hhHarvested(BlockState state, Level level,
                                      BlockPos pos, Player player, ItemStack usedHand,
                                      CallbackInfo ci) {
        // The state is the one passed into harvestBlock, which is the block as it was before the
        // harvest.
        VanillaGameplayProducers.onExternalHarvest(player, state);
    }
}
