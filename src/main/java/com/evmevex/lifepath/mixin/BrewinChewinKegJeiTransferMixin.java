/*
 * Reports items that a JEI recipe transfer pulls out of the keg's fluid tank: the
 * extractFromFluidTank call inside setItems is wrapped, each returned stack is passed to
 * KaleidoscopeTakeSupport under the transferring player, and the list goes back to setItems
 * unchanged.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Emits {@link KaleidoscopeTakeSupport} for items taken from the keg tank during a JEI
 * transfer ({@code FermentingTransferServer.setItems} -&gt; {@code extractFromFluidTank}).
 * The menu and recipe parameters are bound with {@link Coerce}; {@code require = 0}
 * makes this a no-op if the target differs.
 */
@Pseudo
@Mixin(targets = "umpaz.brewinandchewin.integration.jei.transfer.FermentingTransferServer", remap = false)
public abstract class BrewinChewinKegJeiTransferMixin {

    /**
     * The handler is static to match the setItems it is injected into; the menu and recipe are
     * typed as Object through Coerce, so no compile-time dependency on Brewin' and Chewin' classes
     * is needed.
     */
    @WrapOperation(
            method = "setItems",
            at = @At(value = "INVOKE",
                    target = "Lumpaz/brewinandchewin/integration/jei/transfer/FermentingTransferServer;extractFromFluidTank(Lnet/minecraft/world/level/Level;Ljava/util/List;Lumpaz/brewinandchewin/common/block/entity/container/KegMenu;ZLumpaz/brewinandchewin/common/crafting/KegFermentingRecipe;)Ljava/util/List;"),
            remap = false,
            require = 0
    )
    private static List<ItemStack> lifepath$emitOnExtract(Level level, List<ItemStack> containers,
                                                          @Coerce Object menu, boolean forRecipe, @Coerce Object recipe,
                                                          Operation<List<ItemStack>> original,
                                                          Player player) {
        // The level, container list, menu, forRecipe flag and recipe are forwarded unchanged, so
        // the tank extraction behaves exactly as it would without the wrapper.
        List<ItemStack> produced = original.call(level, containers, menu, forRecipe, recipe);
        // Reporting is skipped on a null result; the player comes from setItems' own arguments.
        if (produced != null) {
            for (ItemStack s : produced) {
                KaleidoscopeTakeSupport.emitTake(player, s);
            }
        }
        return produced;
    }
}
