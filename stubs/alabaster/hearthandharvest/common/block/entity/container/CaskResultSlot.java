// Stand-in for Hearth & Harvest's CaskResultSlot: only what the lifepath mod's mixins call.
package alabaster.hearthandharvest.common.block.entity.container;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The cask's output slot, where the aged result is taken out. */
public class CaskResultSlot extends Slot {
    public CaskResultSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }

    // Declared here, not only inherited, as the cask's own take is what gets hooked.
    @Override
    public void onTake(Player player, ItemStack stack) {
        super.onTake(player, stack);
    }
}
