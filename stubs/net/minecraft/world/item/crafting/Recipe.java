// Stand-in for Minecraft 1.21.1's Recipe: only what the lifepath mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Matches an input and makes its result. */
public interface Recipe<C extends Container> {
    boolean matches(C input, Level level);

    ItemStack assemble(C input);

    RecipeType<?> getType();
}
