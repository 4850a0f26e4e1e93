// Stand-in for Minecraft 1.21.1's Inventory: only what the lifepath mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0..35 items (0..8 hotbar), 36..39 armor (feet..head), 40 offhand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }

    public ItemStack getSelected() { return items.get(selected); }

    /** Puts the stack into the first empty item slot. */
    public boolean add(ItemStack stack) {
        // Never merges into a matching stack first as the game does; the first empty slot takes
        // the whole stack, whatever its count.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                // As the game does, the added stack is emptied: the inventory holds its contents now.
                items.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }

    @Override public int getContainerSize() { return 41; }

    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty) && armor.stream().allMatch(ItemStack::isEmpty)
            && offhand.get(0).isEmpty(); }

    @Override public ItemStack getItem(int slot) {
        return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(slot - 40);
    }

    @Override public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(slot - 40, stack);
    }
}
