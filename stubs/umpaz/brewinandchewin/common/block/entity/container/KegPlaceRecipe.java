// Stand-in for Brewin' and Chewin's KegPlaceRecipe: only what the lifepath mod's mixins call and read.
package umpaz.brewinandchewin.common.block.entity.container;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import umpaz.brewinandchewin.common.block.entity.KegBlockEntity;

/** Recipe-book placing into the keg: the keg's finished drink is first poured out to the clicking player. */
public class KegPlaceRecipe {
    protected Inventory inventory;
    private final KegBlockEntity keg;

    public KegPlaceRecipe(KegBlockEntity keg) {
        this.keg = keg;
    }

    public void recipeClicked(ServerPlayer player, boolean placeAll) {
        this.inventory = player.getInventory();
        handleRecipeClicked(placeAll);
    }

    protected void handleRecipeClicked(boolean placeAll) {
        ItemStack containers = inventory.getSelected();
        for (ItemStack serving : keg.extractInGui(containers, placeAll ? containers.getCount() : 1)) {
            inventory.add(serving);
        }
    }
}
