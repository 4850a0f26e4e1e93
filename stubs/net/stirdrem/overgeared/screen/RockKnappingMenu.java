// Stand-in for Overgeared's RockKnappingMenu: only what the lifepath mod's mixins call and read
// (its own player and resultContainer fields).
package net.stirdrem.overgeared.screen;

import net.stirdrem.overgeared.item.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class RockKnappingMenu extends AbstractContainerMenu {
    /** Cells chipped off the rock to get an arrow head: the corners, row by row. */
    private static final String POINT = "X.X...X.X";

    private final Player player;
    /** The 3x3 rock grid, row by row; true where a piece was chipped off. */
    public final boolean[] chipped = new boolean[9];
    private final Container resultContainer = new SimpleContainer(1);

    public RockKnappingMenu(int containerId, Inventory inventory) {
        super(null, containerId);
        player = inventory.player;
        addSlot(new Slot(resultContainer, 0, 124, 35));
    }

    /** Chips the cell off the rock. */
    public void chip(int cell) {
        chipped[cell] = true;
        updateResult();
    }

    /** The knapped result for the current grid: an arrow head, or nothing. */
    public void updateResult() {
        StringBuilder grid = new StringBuilder();
        for (boolean c : chipped) grid.append(c ? 'X' : '.');
        resultContainer.setItem(0, grid.toString().equals(POINT)
                ? new ItemStack(ModItems.STONE_ARROW_HEAD)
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
