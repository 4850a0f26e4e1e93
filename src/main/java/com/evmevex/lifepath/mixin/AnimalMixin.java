package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.evmevex.lifepath.producer.HusbandryTracked;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Husbandry seams on {@link Animal}: interaction, breeding resolution, the child spawn,
 * and the tracked husbandry state carried in the animal's save data.
 */
@Mixin(Animal.class)
public abstract class AnimalMixin implements HusbandryTracked {

  /** The player who last interacted with this animal. */
  @Unique
  private UUID lifepath$lastInteractor;

  /**
   * Stays 0 until a time is set.
   */
  @Unique
  private long lifepath$lastInteractGameTime;

  /** Owning-player birth credit, kept in save data. */
  @Unique
  private UUID lifepath$birthCredit;

  @Override
  public UUID lifepath$getLastInteractor() { return lifepath$lastInteractor; }

  @Override
  public void lifepath$setLastInteractor(@Nullable UUID playerId) { lifepath$lastInteractor = playerId; }

  @Override
  public long lifepath$getLastInteractGameTime() { return lifepath$lastInteractGameTime; }

  @Override
  public void lifepath$setLastInteractGameTime(long gameTime) { lifepath$lastInteractGameTime = gameTime; }

  @Override
  public UUID lifepath$getBirthCredit() { return lifepath$birthCredit; }

  @Override
  public void lifepath$setBirthCredit(@Nullable UUID playerId) { lifepath$birthCredit = playerId; }

  /** RETURN of {@code mobInteract}, with its result and cancel state. */
  @Inject(method = "mobInteract", at = @At("RETURN"))
  private void lifepath$husbandryInteract(Player player, InteractionHand hand,
      CallbackInfoReturnable<InteractionResult> cir) {
    // RETURN sees every exit of mobInteract: a feed leaves through an early return.
    HusbandryProducers.onAnimalMobInteract(player, (Animal) (Object) this, hand,
        cir.getReturnValue(), cir.isCancelled());
  }

  /** RETURN of {@code spawnChildFromBreeding}, with its cancel state. */
  @Inject(method = "spawnChildFromBreeding", at = @At("RETURN"))
  private void lifepath$breedingResolved(ServerLevel level, Animal partner, CallbackInfo ci) {
    // RETURN fires on every exit, including early ones where no child was spawned, so the producer
    // sees unsuccessful resolutions too.
    HusbandryProducers.onBreedingResolved((Animal) (Object) this, partner, ci.isCancelled());
  }

  /**
   * Wraps the child's {@code addFreshEntityWithPassengers} inside
   * {@code spawnChildFromBreeding}: the spawn runs first, then the producer is told about
   * the child.
   */
  @WrapOperation(
      method = "spawnChildFromBreeding",
      at = @At(value = "INVOKE",
          target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntityWithPassengers(Lnet/minecraft/world/entity/Entity;)V"))
  private void lifepath$onBirthSpawn(ServerLevel level, Entity child,
      Operation<Void> original, ServerLevel enclosingLevel, Animal partner) {
    // The spawn runs before the producer call, so the child is already in the level when it is
    // reported.
    original.call(level, child);
    // partner is the other parent, taken from the enclosing spawnChildFromBreeding arguments.
    HusbandryProducers.onChildSpawned((Animal) (Object) this, partner, child);
  }

  /** Writes the tracked husbandry state into the animal's save data. */
  @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
  private void lifepath$saveHusbandry(CompoundTag tag, CallbackInfo ci) {
    // TAIL runs after vanilla has written its fields into the same tag.
    HusbandryProducers.saveTracked((Animal) (Object) this, tag);
  }

  /**
   * Reads back what saveTracked writes; both sides go through HusbandryProducers, so their keys
   * must stay in step.
   */
  @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
  private void lifepath$loadHusbandry(CompoundTag tag, CallbackInfo ci) {
    HusbandryProducers.loadTracked((Animal) (Object) this, tag);
  }
}
