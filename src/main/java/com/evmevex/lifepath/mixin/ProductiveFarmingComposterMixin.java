package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.productivefarming.ProductiveFarmingSupport;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Wraps the {@code setBlockAndUpdate} call in Productive Farming's
 * {@code EventHandler.itemUseEvent}. Score-only: when the block was set and the
 * event's player is a server player, {@code onCompatPlanted} is fired; the
 * original result is always returned.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} — the class is absent without PF,
 * and the event is taken via {@code @Coerce} and read through
 * {@link ProductiveFarmingSupport}, never by static reference.
 */
@Pseudo
@Mixin(targets = "cy.jdkdigital.productivefarming.event.EventHandler", remap = false)
public abstract class ProductiveFarmingComposterMixin {

    @WrapOperation(method = "itemUseEvent",
                   at = @At(value = "INVOKE",
                            target = "Lnet/minecraft/server/level/ServerLevel;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),
                   require = 0)
    private static boolean lifepath$pfComposterPlanted(ServerLevel level,
                                                       BlockPos pos,
                                                       BlockState state,
                                                       Operation<Boolean> original,
                                                       @Coerce Object event) {
        // The original call always runs first, so placement is unchanged and the result says
        // whether the block was actually set.
        boolean result = original.call(level, pos, state);
        // A null or non-server player fails the instanceof check, so nothing is scored for it.
        if (result && ProductiveFarmingSupport.eventPlayer(event) instanceof ServerPlayer sp) {
            VanillaGameplayProducers.onCompatPlanted(sp, level, pos, state);
        }
        // The original result is returned unchanged, so Productive Farming's own logic sees no
        // difference.
        return result;
    }
}
