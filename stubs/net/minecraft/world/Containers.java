// Stand-in for Minecraft 1.21.1's Containers: only what the lifepath mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}

    /** Drops the stack as an item entity at the point; as in the game, the stack passed in ends empty. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // One entity at the exact point, unlike Minecraft, which scatters random-sized pieces.
        if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, x, y, z, stack.split(stack.getCount())));
    }
}
