package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Hexalia's {@code tryExtractOneItem} pulls a stack out of a block's storage
 * via {@code ItemStorage.removeItem}. the removed stack is only that call's
 * return value, so this wraps it ({@code WrapOperation}) and credits the
 * player with the taken item.
 */
@Pseudo
@Mixin(targets = "net.astralya.hexalia.util.ItemInteractionHelper", remap = false)
public abstract class HexaliaItemInteractionMixin {

    /**
     * This wraps an instance call from a static method. The receiver comes first, then the
     * Operation, then tryExtractOneItem's own parameters.
     */
    @SuppressWarnings("unused")
    @WrapOperation(method = "tryExtractOneItem",
            at = @At(value = "INVOKE",
                    target = "Lnet/astralya/hexalia/util/ItemInteractionHelper$ItemStorage;removeItem()Lnet/minecraft/world/item/ItemStack;"),
            remap = false, require = 0)
    private static ItemStack lifepath$emitExtracted(
            @Coerce Object storage, Operation<ItemStack> original,
            Level level, BlockPos pos,
            Player player, @Coerce Object itemStorage) {
        ItemStack removed = original.call(storage);
        // The take is emitted for whatever removeItem returned, including an empty stack, with no
        // side check. The same stack is then returned to the caller unchanged.
        KaleidoscopeTakeSupport.emitTake(player, removed);
        return removed;
    }
}
