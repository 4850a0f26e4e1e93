// Stand-in for Hexalia's SmallCauldronContents: only what the lifepath mod's mixins call and read.
package net.astralya.hexalia.gameplay.smallcauldron;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** What a small cauldron has brewed, scooped out one bottle at a time. */
public class SmallCauldronContents {
    private ItemStack mixtureResult;

    public SmallCauldronContents(ItemStack mixtureResult) {
        this.mixtureResult = mixtureResult;
    }

    /** Scoops a bottle of the mixture with the held item; it drops at the cauldron when the player has no room. */
    public boolean tryScoopBottle(ServerLevel level, double x, double y, double z, Player player,
                                  InteractionHand hand, ItemStack held) {
        if (mixtureResult.isEmpty() || held.isEmpty()) return false;
        ItemStack bottle = mixtureResult.split(1);
        held.shrink(1);
        if (!player.getInventory().add(bottle)) Containers.dropItemStack(level, x, y, z, bottle);
        return true;
    }
}
