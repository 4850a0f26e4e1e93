// Stand-in for Butchery's PestleandmotarguiMenu: only what the lifepath mod reads (the class name
// of its output slot, PestleandmotarguiMenu$3).
package net.mcreator.butchery.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PestleandmotarguiMenu extends AbstractContainerMenu {
    public final SimpleContainer internal = new SimpleContainer(3);

    // Each slot is its own anonymous class, so the output slot is PestleandmotarguiMenu$3.
    public PestleandmotarguiMenu(int containerId) {
        super(null, containerId);
        addSlot(new Slot(internal, 0, 43, 35) {});
        addSlot(new Slot(internal, 1, 61, 35) {});
        addSlot(new Slot(internal, 2, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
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
