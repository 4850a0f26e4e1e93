package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.hearthandharvest.HearthHarvestSupport;
import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * bottle-milking cows and goats runs through Hearth &amp; Harvest's own
 * {@code onRightClickEntity} handlers (same pattern as {@link
 * HearthHarvestPluckingMixin}). only an event that ended cancelled and
 * consumed counts; it then routes through {@code HusbandryProducers.onMilkTaken}.
 */
@Pseudo
@Mixin(targets = {
        "alabaster.hearthandharvest.common.event.CowMilking",
        "alabaster.hearthandharvest.common.event.GoatMilking"
}, remap = false)
public abstract class HearthHarvestMilkingMixin {

    // This is static to match the static event handlers, and one handler serves both CowMilking
    // and GoatMilking.
    @SuppressWarnings("unused")
    @Inject(method = "onRightClickEntity", at = @At("RETURN"), require = 0)
    private static void lifepath$hhBottleMilked(@Coerce Object event, CallbackInfo ci) {
        // Checked at RETURN, so this sees the event after Hearth & Harvest's handler has finished
        // with it. Events that are not both cancelled and consumed are ignored.
        if (!HearthHarvestSupport.cancelledAndConsumed(event)) return;
        Player player = HearthHarvestSupport.eventPlayer(event);
        LivingEntity target = HearthHarvestSupport.eventTarget(event);
        // The player may be null and the target may be any LivingEntity. Only animals are
        // reported, since onMilkTaken takes an Animal.
        if (player != null && target instanceof Animal animal) {
            HusbandryProducers.onMilkTaken(player, animal);
        }
    }
}
