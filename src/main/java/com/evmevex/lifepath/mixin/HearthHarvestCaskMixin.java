package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * a cask's result is taken through {@code CaskResultSlot#onTake} — the player
 * taking the finished item out of the cask is the produce moment.
 */
@Pseudo
@Mixin(targets = "alabaster.hearthandharvest.common.block.entity.container.CaskResultSlot",
        remap = false)
public abstract class HearthHarvestCaskMixin {

    /**
     * RETURN means the take has fully completed before it is credited.
     */
    @SuppressWarnings("unused")
    @Inject(method = "onTake", at = @At("RETURN"), require = 0)
    private void lifepath$hhCaskTakeOut(Player player, ItemStack stack,
                                        CallbackInfo ci) {
        // The stack is passed as received. No client-side or empty-stack filter is applied in this
        // hook.
        VanillaGameplayProducers.onCraftOutput(player, stack);
    }
}
