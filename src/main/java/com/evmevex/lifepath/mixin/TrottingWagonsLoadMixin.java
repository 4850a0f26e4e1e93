package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Husbandry — Trotting Wagons mob loading and unloading, handled in
 * {@code CommonEvents.onEntityInteract}. The {@code startRiding} call in its load lambda and the
 * {@code stopRiding} call in the handler are wrapped; when the rider is a living entity, the player
 * is read from the event's {@code getEntity()} and credited via
 * {@link HusbandryProducers#onMobCared}. {@code require = 0} so a changed target is non-fatal.
 */
@Pseudo
@Mixin(targets = "net.favouriteless.trotting_wagons.common.CommonEvents", remap = false)
public abstract class TrottingWagonsLoadMixin {

    // Load: a successful startRiding onto the wagon; the event carries the player.
    @WrapOperation(
        method = "lambda$onEntityInteract$1",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/entity/Entity;startRiding(Lnet/minecraft/world/entity/Entity;)Z"),
        require = 0
    )
    private static boolean lifepath$twLoadedEntity(Entity rider, Entity wagon, Operation<Boolean> original,
                                                   Level level, Entity entityHit,
                                                   @Coerce Object event, @Coerce Object loadStack) {
        // Parameters after the Operation are the enclosing method's arguments, in order. The
        // coerced event is the only one used, for finding the player.
        boolean rode = original.call(rider, wagon);
        // Credited only when startRiding returned true and the rider is living. Non-living cargo
        // is never credited.
        if (rode && rider instanceof LivingEntity mob) emit(event, mob);
        // The original result is returned so the load logic sees the same outcome.
        return rode;
    }

    // Unload: the rider is dismounted, then credited if it is a living entity.
    @WrapOperation(
        method = "onEntityInteract",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/entity/Entity;stopRiding()V"),
        require = 0
    )
    private static void lifepath$twUnloadedEntity(Entity rider, Operation<Void> original, @Coerce Object event) {
        // stopRiding returns void, so every living rider that reaches this call is credited,
        // whether or not it was riding.
        original.call(rider);
        if (rider instanceof LivingEntity mob) emit(event, mob);
    }

    /**
     * Called once per load or unload. The player is looked up fresh each time and never cached.
     */
    private static void emit(Object event, LivingEntity mob) {
        try {
            // The event is coerced to Object, so getEntity is found reflectively. Exceptions
            // thrown inside it arrive wrapped as a ReflectiveOperationException and are caught
            // below. Exceptions from onMobCared are not caught.
            Object p = event.getClass().getMethod("getEntity").invoke(event);
            // A non-player entity, or null, gets no credit.
            if (p instanceof Player player) {
                HusbandryProducers.onMobCared(player, mob);
            }
        } catch (java.lang.ReflectiveOperationException ex) {
            // Event without a usable getEntity(): nothing to credit.
        }
    }
}
