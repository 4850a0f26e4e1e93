// Stand-in for Minecraft 1.21.1's RecipeHolder: only what the lifepath mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {}
