/*
 * Hooks the end of BlockItem.place and records the placed position in PlacedBlockTracker, which
 * onDestroyBlockStart later consumes.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.PlacedBlockTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Marks each block a server player places, so breaking it later is not credited as mining and it
 * never joins a vein ({@link PlacedBlockTracker}).
 */
@Mixin(BlockItem.class)
public abstract class BlockItemPlaceMixin {

    /** Only a placement that went through marks the cell; a refused one leaves it alone. */
    @Inject(method = "place", at = @At("RETURN"))
    private void lifepath$markPlaced(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // Dispenser placements have no player and client-side placements have no ServerPlayer, so
        // both leave no mark; consumesAction is false for a refused or passed placement.
        if (context.getPlayer() instanceof ServerPlayer && cir.getReturnValue().consumesAction()) {
            // For a BlockPlaceContext this is the cell the block went into, which may differ from
            // the block that was clicked.
            PlacedBlockTracker.mark(context.getLevel(), context.getClickedPos());
        }
    }
}
