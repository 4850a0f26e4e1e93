// Stand-in for Overgeared's FletchingStationMenu: only what the lifepath mod's mixins call and read
// (its own player and result fields).
package net.stirdrem.overgeared.screen;

import net.stirdrem.overgeared.item.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class FletchingStationMenu extends AbstractContainerMenu {
    private final Player player;
    /** Tip, shaft and fletching. */
    public final Container input = new SimpleContainer(3);
    private final Container result = new SimpleContainer(1);

    public FletchingStationMenu(int containerId, Inventory inventory) {
        super(null, containerId);
        player = inventory.player;
        for (int i = 0; i < 3; i++) addSlot(new Slot(input, i, 30, 17 + i * 18));
        addSlot(new Slot(result, 0, 124, 35));
    }

    /** Four stone arrows once tip, shaft and fletching are all in, else nothing. */
    public void updateResultSlot() {
        boolean full = !input.getItem(0).isEmpty() && !input.getItem(1).isEmpty() && !input.getItem(2).isEmpty();
        result.setItem(0, full
                ? new ItemStack(ModItems.STONE_ARROW, 4)
                : ItemStack.EMPTY);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
