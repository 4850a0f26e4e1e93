// Stand-in for Naturalist's EggLayingBreedGoal: only what the lifepath mod's mixins call.
package com.crispytwig.naturalist.server.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Breeding that ends in an egg laid by the animal instead of a child. */
public class EggLayingBreedGoal extends BreedGoal {
    public EggLayingBreedGoal(Animal animal, double speedModifier) { super(animal, speedModifier); }

    @Override
    protected void breed() {
        animal.setAge(6000);
        partner.setAge(6000);
        animal.resetLove();
        partner.resetLove();
        animal.spawnAtLocation(new ItemStack(Items.EGG));
    }
}
