package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Husbandry — vanilla shearing. Injects at the returns of {@code ShearsItem.interactLivingEntity};
 * when the result consumes the action and the target is an {@link Animal}, the shearing is reported
 * to {@link HusbandryProducers#onSheared} after the method has run.
 */
@Mixin(ShearsItem.class)
public abstract class ShearsItemMixin {

    /**
     * RETURN sees every exit of interactLivingEntity: a shearing leaves through an early return.
     */
    @Inject(
        method = "interactLivingEntity",
        at = @At("RETURN"),
        require = 0
    )
    private void lifepath$onSheared(ItemStack stack, Player player, LivingEntity interacted,
                                    InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Only action-consuming results count. Shearable living entities that are not Animals are
        // never reported.
        if (cir.getReturnValue().consumesAction() && interacted instanceof Animal a) {
            HusbandryProducers.onSheared(player, a);
        }
    }
}
