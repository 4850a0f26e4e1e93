// Stand-in for Minecraft 1.21.1's SmithingMenu: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** A smithing table: template, base and addition make the result of the first matching smithing recipe. */
public class SmithingMenu extends ItemCombinerMenu {
    public static final int RESULT_SLOT = 3;

    private final Level level;

    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.SMITHING, containerId, inventory, access);
        this.level = inventory.player.level();
    }

    @Override
    public void createResult() {
        ItemStack result = level.getServer() == null ? ItemStack.EMPTY
                : level.getServer().getRecipeManager().getRecipeFor(RecipeType.SMITHING, inputSlots, level)
                        .map(holder -> holder.value().assemble(inputSlots)).orElse(ItemStack.EMPTY);
        resultSlots.setItem(0, result);
    }

    /** Uses up one of each input. */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        // Only shrinks the inputs; Minecraft also runs the result's crafted hooks, awards the used
        // recipe and plays the smithing table sound.
        for (int i = 0; i < 3; i++) {
            ItemStack input = inputSlots.getItem(i);
            if (!input.isEmpty()) {
                input.shrink(1);
                inputSlots.setItem(i, input);
            }
        }
    }
}
