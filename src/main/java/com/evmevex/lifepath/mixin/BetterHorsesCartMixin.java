package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.icysbetterhorses.BetterHorsesSupport;
import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The horse cart: a consuming interaction with the cart credits care for
 * the horse bound to it, through the same producer vanilla care uses. Soft-dep: an absent
 * cart class means no emission, never a crash.
 */
@Pseudo
@Mixin(targets = "icy.betterhorses.net.entity.HorseCartEntity", remap = false)
public abstract class BetterHorsesCartMixin {
  /**
   * With require = 0, a missing or renamed interactAt is skipped instead of failing boot.
   */
  @Inject(method = "interactAt", at = @At("TAIL"), require = 0)
  private void lifepath$bhCartTended(Player player, Vec3 hit, InteractionHand hand,
      CallbackInfoReturnable<InteractionResult> cir) {
    InteractionResult result = cir.getReturnValue();
    // A null or non-consuming result grants no care, so a pass or a failed interaction credits
    // nothing.
    if (result == null || !result.consumesAction()) return;
    // The cart may have no bound horse; only a bound one is credited.
    LivingEntity horse = BetterHorsesSupport.boundHorse(this);
    // Care is credited to the interacting player.
    if (horse != null) HusbandryProducers.onMobCared(player, horse);
  }
}
