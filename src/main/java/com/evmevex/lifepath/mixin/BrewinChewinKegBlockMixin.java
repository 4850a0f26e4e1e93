package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Emits {@link KaleidoscopeTakeSupport} on the world-side keg path: the
 * {@code keg.extractInWorld(container, count, creative)} call inside
 * {@code KegBlock.useItemOn}.
 *
 * <p>{@link Pseudo}, {@code remap = false} and {@code require = 0} make this a
 * no-op when Brewin' and Chewin' is absent or its signature differs.
 */
@Pseudo
@Mixin(targets = "umpaz.brewinandchewin.common.block.KegBlock", remap = false)
public abstract class BrewinChewinKegBlockMixin {

    /**
     * The parameters after the Operation are useItemOn's own arguments. Their order must match
     * that method, or the player cannot be bound.
     */
    @WrapOperation(
            method = "useItemOn",
            at = @At(value = "INVOKE",
                    target = "Lumpaz/brewinandchewin/common/block/entity/KegBlockEntity;extractInWorld(Lnet/minecraft/world/item/ItemStack;IZ)Ljava/util/List;"),
            remap = false,
            require = 0
    )
    private List<ItemStack> lifepath$emitOnExtract(@Coerce Object keg, ItemStack container, int count, boolean creative,
                                                   Operation<List<ItemStack>> original,
                                                   ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
        // The keg extraction runs first, so only stacks that were actually produced get emitted.
        List<ItemStack> produced = original.call(keg, container, count, creative);
        // A null result is tolerated and emits nothing. Each returned stack is emitted once.
        if (produced != null) {
            for (ItemStack s : produced) {
                KaleidoscopeTakeSupport.emitTake(player, s);
            }
        }
        // The list is handed back as-is, so the keg's own handling of the result is unchanged.
        return produced;
    }
}
