/*
 * Hooks the end of AbstractHorse.fedFood so the husbandry producer gets the player, the horse and
 * the feed result after the vanilla logic has run; it only reads the result and never changes it.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Horse feed — reports the result of {@code AbstractHorse.fedFood} to the husbandry producer.
 */
@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin {
  /**
   * TAIL injects at the method's last return only, where cir already holds the computed
   * InteractionResult.
   */
  @Inject(method = "fedFood", at = @At("TAIL"))
  private void lifepath$horseFed(Player player, ItemStack stack,
      CallbackInfoReturnable<InteractionResult> cir) {
    // Casting through Object is the Mixin idiom for reaching the target AbstractHorse instance.
    HusbandryProducers.onHorseFedFood(player, (AbstractHorse) (Object) this, cir.getReturnValue());
  }
}
