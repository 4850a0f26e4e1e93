// Stand-in for Hexalia's ItemInteractionHelper: only what the lifepath mod's mixins call.
package net.astralya.hexalia.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class ItemInteractionHelper {
    private ItemInteractionHelper() {}

    /** A block that stores items and gives them back one at a time. */
    public interface ItemStorage {
        ItemStack removeItem();
    }

    /** Takes one item out of the block's storage into the player's hands or inventory. */
    public static boolean tryExtractOneItem(Level level, BlockPos pos, Player player, ItemStorage storage) {
        ItemStack removed = storage.removeItem();
        if (removed.isEmpty()) return false;
        if (!player.getInventory().add(removed)) Block.popResource(level, pos, removed);
        return true;
    }
}
