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
 * a stomping basin hands its result to the player via {@code giveOrDrop}.
 * hooking that delivery credits the output once it is actually given out.
 */
@Pseudo
@Mixin(targets = "alabaster.hearthandharvest.common.block.entity.StompingBasinBlockEntity",
        remap = false)
public abstract class HearthHarvestBasinMixin {

    /**
     * HEAD fires before giveOrDrop hands the stack on, which empties it, whether it goes to the
     * inventory or is dropped. Both cases are credited.
     */
    @SuppressWarnings("unused")
    @Inject(method = "giveOrDrop", at = @At("HEAD"), require = 0)
    private void lifepath$hhBasinTakeOut(Player player, ItemStack stack,
                                         CallbackInfo ci) {
        // The stack is passed exactly as received. This hook makes no side check and no
        // empty-stack check.
        VanillaGameplayProducers.onCraftOutput(player, stack);
    }
}
