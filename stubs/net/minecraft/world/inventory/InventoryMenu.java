// Stand-in for Minecraft 1.21.1's InventoryMenu: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own menu: 0 craft result, 1..4 craft grid, 5..8 armor (head..feet), 9..44 items, 45 offhand. */
public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        // The result and 2x2 grid are one plain five-slot container here, so no crafting result is
        // ever computed, unlike Minecraft.
        SimpleContainer craft = new SimpleContainer(5);
        for (int i = 0; i < 5; i++) addSlot(new Slot(craft, i, 0, 0));
        for (int i = 0; i < 4; i++) addSlot(new ArmorSlot(inventory, owner, ARMOR[i], 39 - i, 8, 8 + i * 18, null));
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 0, 0));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 0, 0));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override public boolean stillValid(Player player) { return true; }
}
