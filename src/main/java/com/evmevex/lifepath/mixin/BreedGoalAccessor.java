package com.evmevex.lifepath.mixin;

import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the two animals a {@link BreedGoal} is managing ({@code animal} and
 * {@code partner}).
 */
@Mixin(BreedGoal.class)
public interface BreedGoalAccessor {

    /**
     * The string must match a field name on BreedGoal; if that field is renamed, the mixin fails
     * to apply.
     */
    @Accessor("animal")
    Animal lifepath$animal();

    @Accessor("partner")
    Animal lifepath$partner();
}
