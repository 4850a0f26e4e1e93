// Stand-in for Minecraft 1.21.1's CraftingContainer: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int getWidth();

    int getHeight();
}
