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
 * Hearth &amp; Harvest plucks a chicken in {@code
 * ChickenPlucking.onPlayerInteractEntity}. only an event that ended cancelled
 * and consumed counts; it is then credited like shearing via {@code
 * HusbandryProducers.onSheared}. the {@code @Coerce Object} param keeps the
 * mod's event class off Lifepath's classpath.
 */
@Pseudo
@Mixin(targets = "alabaster.hearthandharvest.common.event.ChickenPlucking",
        remap = false)
public abstract class HearthHarvestPluckingMixin {

    @SuppressWarnings("unused")
    @Inject(method = "onPlayerInteractEntity", at = @At("RETURN"),
            require = 0)
    private static void lifepath$hhPlucked(@Coerce Object event, CallbackInfo ci) {
        // This reads the event's final state after the plucking handler ran. Anything short of
        // cancelled and consumed is some other interaction and is skipped.
        if (!HearthHarvestSupport.cancelledAndConsumed(event)) return;
        Player player = HearthHarvestSupport.eventPlayer(event);
        LivingEntity target = HearthHarvestSupport.eventTarget(event);
        // A null player or a non-Animal target is dropped silently. Plucking reuses the shearing
        // credit rather than a separate plucking report.
        if (player != null && target instanceof Animal animal) {
            HusbandryProducers.onSheared(player, animal);
        }
    }
}
