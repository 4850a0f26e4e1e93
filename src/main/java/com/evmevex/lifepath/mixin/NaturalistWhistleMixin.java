package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks Naturalist's shared {@code FollowingPet.tryWhistle}: a whistle that
 * consumed the action counts as caring for the pet.
 * Additive and non-cancelling: we only observe the return value.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} means that if this class
 * or method is absent, the mixin silently no-ops.
 */
@Pseudo
@Mixin(targets = "com.crispytwig.naturalist.server.entity.base.FollowingPet", remap = false)
public interface NaturalistWhistleMixin {

    /**
     * Static interface hook at RETURN, so every return path of tryWhistle is observed.
     */
    @Inject(method = "tryWhistle", at = @At("RETURN"), require = 0)
    private static void lifepath$natWhistled(TamableAnimal pet, Player player, InteractionHand hand,
                                             CallbackInfoReturnable<InteractionResult> cir) {
        // Only a whistle whose result consumes the action counts; a pass or fail result is
        // ignored.
        if (cir.getReturnValue().consumesAction()) {
            HusbandryProducers.onMobCared(player, pet);
        }
    }
}
