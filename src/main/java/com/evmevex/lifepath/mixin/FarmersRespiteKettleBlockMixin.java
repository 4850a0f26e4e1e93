/*
 * Wraps the kettle's fluidExtract call inside useItemOn so the filled container it returns can be
 * seen. On the server it passes the player, the kettle object and that container to
 * FarmersRespiteTakeSupport.emitIfDrinkTake. The wrapped call is still made with its own arguments
 * and its result is returned as is, so the pour behaves as before. With @Pseudo and require = 0,
 * the hook simply does not apply if the kettle class or the call is absent.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.farmersrespite.FarmersRespiteTakeSupport;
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
 * The kettle's pour goes through {@code KettleBlockEntity.fluidExtract}, which
 * hands back the filled container item. that result only exists as the return
 * value of the inner call, so this wraps it with {@link WrapOperation} and,
 * server-side, passes it on to {@link FarmersRespiteTakeSupport}.
 */
@Pseudo
@Mixin(targets = "com.farmersrespite.common.block.KettleBlock", remap = false)
public abstract class FarmersRespiteKettleBlockMixin {

    /**
     * The first four parameters are handed straight back to original.call. The Operation is the
     * wrapped call, and the parameters after it are useItemOn's own arguments, taken here for the
     * side check and the player.
     */
    @SuppressWarnings("unused")
    @WrapOperation(method = "useItemOn",
            at = @At(value = "INVOKE",
                    target = "Lcom/farmersrespite/common/block/entity/KettleBlockEntity;fluidExtract(Lcom/farmersrespite/common/block/entity/KettleBlockEntity;Lnet/minecraft/world/item/ItemStack;Z)Lnet/minecraft/world/item/ItemStack;"),
            remap = false, require = 0)
    private ItemStack lifepath$emitOnPour(@Coerce Object kettle,
                                          @Coerce Object kettleArg,
                                          ItemStack container, boolean flag,
                                          Operation<ItemStack> original,
                                          ItemStack heldStack, BlockState state,
                                          Level level, BlockPos pos,
                                          Player player,
                                          InteractionHand hand,
                                          BlockHitResult hitResult) {
        // The extraction itself happens only through this call, so skipping it would stop the
        // kettle from filling the container.
        ItemStack result = original.call(kettle, kettleArg, container, flag);
        // useItemOn can run on both logical sides, so the client check keeps a single pour from
        // being reported twice.
        if (!level.isClientSide()) {
            FarmersRespiteTakeSupport.emitIfDrinkTake(player, kettle, result);
        }
        // Returning the same stack leaves what the kettle gives out unchanged.
        return result;
    }
}
