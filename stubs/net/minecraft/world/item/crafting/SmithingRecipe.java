// Stand-in for Minecraft 1.21.1's SmithingRecipe: only what the lifepath mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

/** Input slots: 0 template, 1 base, 2 addition. */
public interface SmithingRecipe extends Recipe<Container> {
    @Override default RecipeType<?> getType() { return RecipeType.SMITHING; }
}
