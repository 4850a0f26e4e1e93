/*
 * Injects into the static equipGearFromHand of the Better Horses interaction class and passes a
 * consuming result on to HusbandryProducers.onMobCared as care for the given horse. The horse
 * comes from the argument, not from this.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Equipping horse gear from the hand counts as care, but only when the
 * equip returns a consuming result. Soft-dep tolerant.
 */
@Pseudo
@Mixin(targets = "icy.betterhorses.net.BhHorseInteraction", remap = false)
public abstract class BetterHorsesGearMixin {
  @Inject(method = "equipGearFromHand", at = @At("RETURN"), require = 0)
  private static void lifepath$bhGearEquipped(AbstractHorse horse, @Coerce Object data,
      Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
    InteractionResult result = cir.getReturnValue();
    // A null or non-consuming result, for example PASS, credits no care.
    if (result != null && result.consumesAction()) {
      HusbandryProducers.onMobCared(player, horse);
    }
  }
}
