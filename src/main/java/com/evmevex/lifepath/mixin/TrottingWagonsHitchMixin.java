package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Husbandry — Trotting Wagons hitching. Wraps the {@code AbstractWagon.hitchHorse(mob, side)} call
 * inside {@code tryHitchHorse}: after the hitch runs, the player is credited via
 * {@link HusbandryProducers#onMobCared}. The wagon and the nested {@code Side} type are
 * {@code @Coerce}d to {@code Object} and forwarded. {@code require = 0} so a missing target is
 * non-fatal.
 */
@Pseudo
@Mixin(targets = "net.favouriteless.trotting_wagons.common.entities.base.AbstractWagon", remap = false)
public abstract class TrottingWagonsHitchMixin {

    @WrapOperation(
        method = "tryHitchHorse",
        at = @At(
            value = "INVOKE",
            target = "Lnet/favouriteless/trotting_wagons/common/entities/base/AbstractWagon;hitchHorse(Lnet/minecraft/world/entity/Mob;Lnet/favouriteless/trotting_wagons/common/entities/base/AbstractWagon$Side;)V"
        ),
        require = 0
    )
    private void lifepath$twHitched(@Coerce Object wagon, Mob mob,
                                    @Coerce Object side, Operation<Void> original,
                                    Player player) {
        // The hitch runs first. hitchHorse returns void, so there is no success signal and every
        // call is credited.
        original.call(wagon, mob, side);
        // The player is tryHitchHorse's own argument, captured after the Operation. The wagon and
        // side are only forwarded.
        HusbandryProducers.onMobCared(player, mob);
    }
}
