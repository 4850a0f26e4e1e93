// Stand-in for Hearth & Harvest's StompingBasinBlockEntity: only what the lifepath mod's mixins call.
package alabaster.hearthandharvest.common.block.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class StompingBasinBlockEntity {
    /** Hands the stomped result to the player, or drops it at their feet when their inventory is full. */
    public void giveOrDrop(Player player, ItemStack stack) {
        if (!player.getInventory().add(stack)) player.spawnAtLocation(stack);
    }
}
