package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shaker is a single-output station, taken by a bare main-hand click on the
 * {@code ShakerBlock}. The block entity's {@code getResult()} stack is read at HEAD
 * and emitted at RETURN only on a {@code SUCCESS} result, so other interactions
 * don't credit.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopetavern.block.mixology.ShakerBlock", remap = false)
public abstract class KaleidoscopeTavernShakerMixin {

    /**
     * {@code null} means no result was captured at HEAD, so the RETURN
     * must not emit.
     */
    @Unique
    private ItemStack lifepath$pendingResult;

    @Inject(method = "useItemOn", at = @At("HEAD"),
            remap = false, require = 0)
    private void lifepath$captureResult(ItemStack stack, BlockState state, Level level,
                                        BlockPos pos, net.minecraft.world.entity.player.Player player,
                                        net.minecraft.world.InteractionHand hand,
                                        net.minecraft.world.phys.BlockHitResult hit,
                                        CallbackInfoReturnable<ItemInteractionResult> cir) {
        // The block is one instance shared by the client and server levels, so only the server
        // thread touches the field.
        if (level.isClientSide()) {
            return;
        }
        // Cleared first so a capture from an earlier click can never reach this RETURN.
        lifepath$pendingResult = null;
        // Only a bare main-hand click counts as a take; everything else leaves null.
        if (hand != InteractionHand.MAIN_HAND || !stack.isEmpty()) {
            return;
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) {
            return;
        }
        // Read before the click runs, since the take may change the shaker's result.
        lifepath$pendingResult = KaleidoscopeTakeSupport.readStack(be, "getResult");
    }

    @Inject(method = "useItemOn", at = @At("RETURN"),
            remap = false, require = 0)
    private void lifepath$emit(ItemStack stack, BlockState state, Level level,
                               BlockPos pos, net.minecraft.world.entity.player.Player player,
                               net.minecraft.world.InteractionHand hand,
                               net.minecraft.world.phys.BlockHitResult hit,
                               CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Nothing was captured at HEAD, so this click cannot credit; the client leaves the field
        // to the server.
        if (level.isClientSide() || lifepath$pendingResult == null) {
            return;
        }
        // Any result other than SUCCESS, including a consume or a pass, credits nothing.
        if (cir.getReturnValue() == ItemInteractionResult.SUCCESS) {
            KaleidoscopeTakeSupport.emitTake(player, lifepath$pendingResult);
        }
        // Only reached after a capture; the early return above already leaves null.
        lifepath$pendingResult = null;
    }
}
