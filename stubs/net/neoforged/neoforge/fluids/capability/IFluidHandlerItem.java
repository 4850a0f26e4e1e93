// Stand-in for NeoForge's IFluidHandlerItem: only what the lifepath mod calls.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

/** A fluid handler for an item stack; filling may turn it into another stack (an empty bottle into a full one). */
public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
