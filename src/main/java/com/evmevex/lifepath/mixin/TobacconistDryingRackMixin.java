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
 * Tobacconist drying-rack take. Pseudo-mixin on TobaccoDryingRackBlock, no compile dependency.
 * {@code @WrapOperation} on the {@code removeAllLeaves()} call inside {@code handleUse}. Whether the
 * rack is finished is read before the leaves are removed; on a finished server-side take the stack
 * is emitted via {@link TobacconistTakeSupport}. {@code require = 0} degrades silently.
 */
@Pseudo
@Mixin(targets = "com.diggydwarff.tobacconistmod.block.custom.TobaccoDryingRackBlock", remap = false)
public abstract class TobacconistDryingRackMixin {

    @WrapOperation(
        method = "handleUse",
        at = @At(value = "INVOKE",
                 target = "Lcom/diggydwarff/tobacconistmod/block/entity/TobaccoDryingRackBlockEntity;removeAllLeaves()Lnet/minecraft/world/item/ItemStack;"),
        remap = false,
        require = 0)
    private ItemStack lifepath$emitOnTake(@Coerce Object rackBE, Operation<ItemStack> original,
                                          BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand,
                                          BlockHitResult hit) {
        // Read before removeAllLeaves runs, so the flag describes the leaves being taken rather
        // than the rack after it has been emptied.
        boolean finished = TobacconistTakeSupport.invokeBool(rackBE, "isFinished");
        ItemStack take = original.call(rackBE);
        // No empty-stack check here. A finished server-side take is emitted with whatever stack
        // removeAllLeaves returned.
        if (finished && !level.isClientSide()) {
            TobacconistTakeSupport.emitTake(player, take);
        }
        // Same stack handed back so handleUse is unaffected.
        return take;
    }
}
