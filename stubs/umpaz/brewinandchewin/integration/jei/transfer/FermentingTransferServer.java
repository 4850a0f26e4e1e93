// Stand-in for Brewin' and Chewin's FermentingTransferServer: only what the lifepath mod's mixins call.
package umpaz.brewinandchewin.integration.jei.transfer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import umpaz.brewinandchewin.common.block.entity.container.KegMenu;
import umpaz.brewinandchewin.common.crafting.KegFermentingRecipe;

/** JEI's recipe transfer into the keg: the finished drink in its tank is first poured out to the player. */
public final class FermentingTransferServer {
    private FermentingTransferServer() {}

    public static void setItems(Player player, KegMenu menu, KegFermentingRecipe recipe) {
        List<ItemStack> filled = extractFromFluidTank(player.level(), List.of(player.getMainHandItem()), menu, true, recipe);
        for (ItemStack serving : filled) player.getInventory().add(serving);
    }

    /** Pours one serving into each container unit given. */
    public static List<ItemStack> extractFromFluidTank(Level level, List<ItemStack> containers, KegMenu menu,
                                                       boolean forRecipe, KegFermentingRecipe recipe) {
        List<ItemStack> filled = new ArrayList<>();
        for (ItemStack container : containers) {
            filled.addAll(menu.blockEntity.extractInGui(container, container.getCount()));
        }
        return filled;
    }
}
