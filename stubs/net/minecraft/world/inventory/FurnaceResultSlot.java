// Stand-in for Minecraft 1.21.1's FurnaceResultSlot: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The output slot of a furnace; nothing can be put in. */
public class FurnaceResultSlot extends Slot {
    private final Player player;

    public FurnaceResultSlot(Player player, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
    }

    @Override public boolean mayPlace(ItemStack stack) { return false; }

    @Override
    public void onTake(Player player, ItemStack stack) {
        // Only marks the slot changed; Minecraft also awards smelting experience.
        super.onTake(player, stack);
    }
}
