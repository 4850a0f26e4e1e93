package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Surfaces completion of Naturalist's {@code EggLayingBreedGoal.breed()} through
 * the shared {@code HusbandryProducers.onExternalBreeding} producer, hooked at
 * {@code TAIL}. The parents are read via {@link BreedGoalAccessor}.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "com.crispytwig.naturalist.server.entity.ai.goal.EggLayingBreedGoal", remap = false)
public abstract class NaturalistEggBreedMixin {

    /**
     * At TAIL, only a breed() call that reaches its final return is reported.
     */
    @Inject(method = "breed", at = @At("TAIL"), require = 0)
    private void lifepath$natEggBred(CallbackInfo ci) {
        // The cast works only because BreedGoalAccessor targets this same goal class, giving read
        // access to both parents.
        BreedGoalAccessor acc = (BreedGoalAccessor) this;
        HusbandryProducers.onExternalBreeding(acc.lifepath$animal(), acc.lifepath$partner());
    }
}
