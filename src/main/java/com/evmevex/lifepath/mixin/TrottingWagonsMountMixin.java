package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Husbandry — Trotting Wagons mob mounting. Wraps the {@code Mob.startRiding(Entity)} call inside
 * {@code AbstractWagon.tryMountMob} and, when the mob was seated, credits the method's
 * {@code Player} argument via {@link HusbandryProducers#onMobCared}. {@code require = 0} so a
 * signature change is a no-op rather than a startup crash.
 */
@Pseudo
@Mixin(targets = "net.favouriteless.trotting_wagons.common.entities.base.AbstractWagon", remap = false)
public abstract class TrottingWagonsMountMixin {

    @WrapOperation(
        method = "tryMountMob",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Mob;startRiding(Lnet/minecraft/world/entity/Entity;)Z"
        ),
        require = 0
    )
    private boolean lifepath$twLoaded(Mob mob, Entity vehicle, Operation<Boolean> original, Player player) {
        boolean rode = original.call(mob, vehicle);
        if (rode) HusbandryProducers.onMobCared(player, mob);
        return rode;
    }
}
