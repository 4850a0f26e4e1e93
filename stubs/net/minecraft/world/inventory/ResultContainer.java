// Stand-in for Minecraft 1.21.1's ResultContainer: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

/** The one-slot result of a crafting or smithing menu. */
public class ResultContainer extends SimpleContainer {
    /**
     * Tracks no used recipe, unlike Minecraft's.
     */
    public ResultContainer() { super(1); }
}
