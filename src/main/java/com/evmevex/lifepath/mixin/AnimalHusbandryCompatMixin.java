package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Soft-dep Mixin into Animal Husbandry's {@code AnimalMixin}, capturing three
 * husbandry seams. {@code @Pseudo}: on a pack without Animal Husbandry the target is
 * absent and every injector skips. {@code require = 0}: a renamed member degrades the
 * producer, never breaks boot.
 */
@Pseudo
@Mixin(targets = "org.athisworkshop.animalhusbandry.mixin.AnimalMixin", remap = false)
public abstract class AnimalHusbandryCompatMixin {

  /**
   * RETURN on the {@code animalhusbandry$handleInteractions} feed handler,
   * with the animal as {@code this} and the stack in the interacting hand.
   */
  @Inject(method = "animalhusbandry$handleInteractions", at = @At("RETURN"), remap = false,
      require = 0)
  private void lifepath$ahFeed(Player player, InteractionHand hand,
      CallbackInfoReturnable<InteractionResult> mobInteractCir, CallbackInfo ci) {
    // The hand is read after the feed handler has run, so this is the stack as it was left, which
    // may be shrunk or empty.
    ItemStack held = player.getItemInHand(hand);
    // The result comes from the target's own callback argument, not from this injector's ci.
    HusbandryProducers.onAnimalHusbandryFeed(
        player, (Animal) (Object) this, held, mobInteractCir.getReturnValue());
  }

  /**
   * RETURN on {@code animalhusbandry$startPregnancy}; whether the
   * spawn callback was cancelled is passed on to the producer.
   */
  @Inject(method = "animalhusbandry$startPregnancy", at = @At("RETURN"), remap = false,
      require = 0)
  private void lifepath$ahConceived(ServerLevel level, Animal partner, CallbackInfo spawnCi,
      CallbackInfo ci) {
    // spawnCi is the target method's own callback parameter; its cancel state is what the producer
    // receives, not that of this injector's ci.
    HusbandryProducers.onAnimalHusbandryConception((Animal) (Object) this, partner,
        spawnCi.isCancelled());
  }

  /**
   * Wraps the {@code addFreshEntityWithPassengers} call inside
   * {@code onAiStep} and emits after the spawn call has run.
   */
  @WrapOperation(
      method = "onAiStep",
      at = @At(
          value = "INVOKE",
          target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntityWithPassengers(Lnet/minecraft/world/entity/Entity;)V"),
      remap = false,
      require = 0)
  private void lifepath$ahBirth(ServerLevel level, Entity child, Operation<Void> original,
      CallbackInfo ci) {
    // The spawn runs first and unconditionally, so the child is already added to the level when
    // the birth is reported.
    original.call(level, child);
    // This mixin applies to the target's animal class, so at runtime this is the parent entity.
    HusbandryProducers.onAnimalHusbandryBirth((LivingEntity) (Object) this, child);
  }
}
