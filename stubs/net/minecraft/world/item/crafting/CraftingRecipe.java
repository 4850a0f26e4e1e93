// Stand-in for Minecraft 1.21.1's CraftingRecipe: only what the lifepath mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
