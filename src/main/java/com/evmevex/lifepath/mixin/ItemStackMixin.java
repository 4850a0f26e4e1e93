package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * every {@code ItemStack.interactLivingEntity} call — an item used on a living
 * entity — is reported at its tail to {@link HusbandryProducers} with the
 * player, target, this stack, the result and whether the call was cancelled.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    /**
     * Unlike the compat mixins, this targets ItemStack directly and does not set require = 0. TAIL
     * is only the final return, so earlier returns in interactLivingEntity are not reported.
     */
    @SuppressWarnings("unused")
    @Inject(method = "interactLivingEntity", at = @At("TAIL"))
    private void lifepath$caredOnEntity(Player player, LivingEntity target,
                                        InteractionHand usedHand,
                                        CallbackInfoReturnable<InteractionResult> cir) {
        // The cast through Object is needed because this class is not an ItemStack at compile
        // time. The cancelled flag and return value are passed on as they stand.
        HusbandryProducers.onItemInteractOnEntity(player, target, (ItemStack) (Object) this,
                cir.getReturnValue(), cir.isCancelled());
    }
}
