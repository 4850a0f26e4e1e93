/*
 * Wraps the keg's GUI extraction inside the ferment-fill packet handler so that every stack it
 * yields is reported to KaleidoscopeTakeSupport for the player who sent the packet, while the
 * extracted list itself passes through untouched.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Emits {@link KaleidoscopeTakeSupport} for the sending player whenever the keg does
 * {@code extractInGui} while handling {@code EMIFillFermentingRecipeServerboundPacket}.
 */
@Pseudo
@Mixin(targets = "umpaz.brewinandchewin.common.network.serverbound.EMIFillFermentingRecipeServerboundPacket", remap = false)
public abstract class BrewinChewinKegEmiFermentMixin {

    /**
     * Matches by method name and descriptor only; with require = 0, a missing lambda or a changed
     * call leaves the handler unwrapped instead of failing to load.
     */
    @WrapOperation(
            method = "lambda$handle$0",
            at = @At(value = "INVOKE",
                    target = "Lumpaz/brewinandchewin/common/block/entity/KegBlockEntity;extractInGui(Lnet/minecraft/world/item/ItemStack;I)Ljava/util/List;"),
            remap = false,
            require = 0
    )
    private List<ItemStack> lifepath$emitOnExtract(@Coerce Object keg, ItemStack container, int count,
                                                   Operation<List<ItemStack>> original,
                                                   ServerPlayer player) {
        // Extraction runs first, so only stacks the keg actually produced get reported.
        List<ItemStack> produced = original.call(keg, container, count);
        // A null result means there is nothing to report, and it is passed back as it is.
        if (produced != null) {
            for (ItemStack s : produced) {
                KaleidoscopeTakeSupport.emitTake(player, s);
            }
        }
        return produced;
    }
}
