// Stand-in for Minecraft 1.21.1's Slot: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One slot of a container as a menu shows it. */
public class Slot {
    public final Container container;
    public final int slot;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }

    public boolean hasItem() { return !getItem().isEmpty(); }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public boolean mayPlace(ItemStack stack) { return true; }

    /** Puts the stack in if the slot accepts it; answers what is left in hand. */
    public ItemStack safeInsert(ItemStack stack) {
        // Only fills an empty slot, with the whole stack at once; Minecraft also tops up a
        // matching stack and caps at the slot's stack limit.
        if (stack.isEmpty() || !mayPlace(stack) || hasItem()) return stack;
        set(stack.split(stack.getCount()));
        return stack;
    }

    /** Takes the whole stack out, as a player click does, and runs {@link #onTake}. */
    public ItemStack safeTake(Player player) {
        ItemStack taken = container.removeItem(slot, getItem().getCount());
        if (!taken.isEmpty()) onTake(player, taken);
        return taken;
    }

    public void onTake(Player player, ItemStack stack) {
        this.setChanged();
    }

    public void setChanged() { container.setChanged(); }
}
