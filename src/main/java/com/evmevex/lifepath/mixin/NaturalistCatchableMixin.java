package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import java.util.Optional;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks Naturalist's shared {@code Catchable.catchAnimal}: a catch that
 * consumed the action counts as caring for the mob.
 * Additive: read-only on the return value.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} means that if this class
 * or method is absent, the mixin silently no-ops.
 */
@Pseudo
@Mixin(targets = "com.crispytwig.naturalist.server.entity.base.Catchable", remap = false)
public interface NaturalistCatchableMixin {

    /**
     * Static interface hook at RETURN, so it sees the result of every return path of catchAnimal,
     * not just the last one.
     */
    @Inject(method = "catchAnimal", at = @At("RETURN"), require = 0)
    private static void lifepath$natCaught(Player player, InteractionHand hand,
                                           LivingEntity mob, boolean swap,
                                           CallbackInfoReturnable<Optional<InteractionResult>> cir) {
        Optional<InteractionResult> result = cir.getReturnValue();
        // An empty Optional means the catch did not handle the interaction; only a present result
        // that consumes the action counts as care.
        if (result.isPresent() && result.get().consumesAction()) {
            HusbandryProducers.onMobCared(player, mob);
        }
    }
}
