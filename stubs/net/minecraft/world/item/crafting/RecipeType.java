// Stand-in for Minecraft 1.21.1's RecipeType: only what the lifepath mod calls.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<SmithingRecipe> SMITHING = new RecipeType<>("smithing");

    private final String name;

    private RecipeType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
