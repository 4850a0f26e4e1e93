// Stand-in for Woodworks' SawmillMenu: only what the lifepath mod's mixins call (the take of its
// result slot, the anonymous class SawmillMenu$2).
package com.teamabnormals.woodworks.common.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SawmillMenu extends AbstractContainerMenu {
    /** The log being sawn ($1: it asks the menu for new results when it changes). */
    public final SimpleContainer container = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            // Nothing here fills the result slot, while Woodworks, like the stonecutter, lists the
            // log's recipes and fills the result from the chosen one.
            slotsChanged(this);
        }
    };
    public final ResultContainer resultContainer = new ResultContainer();

    public SawmillMenu(int containerId) {
        super(null, containerId);
        addSlot(new Slot(container, 0, 20, 33));
        addSlot(new Slot(resultContainer, 0, 143, 33) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            /** Taking the sawn result uses up one log. */
            @Override
            public void onTake(Player player, ItemStack stack) {
                SawmillMenu.this.container.removeItem(0, 1);
                super.onTake(player, stack);
            }
        });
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
