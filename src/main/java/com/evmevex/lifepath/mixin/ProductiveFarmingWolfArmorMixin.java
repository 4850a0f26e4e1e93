package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.productivefarming.ProductiveFarmingSupport;
import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Observes the return of Productive Farming's {@code EventHandler.onPlayerInteract}.
 * When the event was cancelled and consumed, the interacting player and the
 * targeted entity are read off the event and reported as caring for the mob.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0}, and the event is read via
 * {@code @Coerce} since it doesn't exist when PF isn't loaded.
 */
@Pseudo
@Mixin(targets = "cy.jdkdigital.productivefarming.event.EventHandler", remap = false)
public abstract class ProductiveFarmingWolfArmorMixin {

    /**
     * Static hook at RETURN; the event is taken as Object so no Productive Farming type is
     * referenced.
     */
    @Inject(method = "onPlayerInteract", at = @At("RETURN"), require = 0)
    private static void lifepath$pfWolfTended(@Coerce Object event, CallbackInfo ci) {
        if (!ProductiveFarmingSupport.cancelledAndConsumed(event)) {
            return; // only a tend that consumed and cancelled is husbandry
        }
        // Either read can give null when the event does not carry a player or a living target.
        Player player = ProductiveFarmingSupport.eventPlayer(event);
        LivingEntity target = ProductiveFarmingSupport.eventTarget(event);
        // Both are required; a tend without a readable player or target is not scored.
        if (player != null && target != null) {
            HusbandryProducers.onMobCared(player, target);
        }
    }
}
