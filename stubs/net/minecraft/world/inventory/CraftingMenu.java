// Stand-in for Minecraft 1.21.1's CraftingMenu: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** A crafting table: slot 0 result, 1..9 the 3x3 grid. Changing the grid recomputes the result. */
public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId);
        this.access = access;
        this.player = inventory.player;
        addSlot(new Slot(resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; i++) addSlot(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
    }

    /** Sets the result slot from the first crafting recipe that matches the grid (public here so a test can drive it). */
    public static void slotChangedCraftingGrid(AbstractContainerMenu menu, Level level, Player player,
                                               CraftingContainer craftSlots, ResultContainer resultSlots,
                                               @Nullable RecipeHolder<CraftingRecipe> recipe) {
        if (level.isClientSide() || level.getServer() == null) return;
        // Here the menu, player and recipe arguments are ignored; in Minecraft the player must
        // also be allowed the recipe, and the new result is sent to the player's client.
        ItemStack result = level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, craftSlots, level)
                .map(holder -> holder.value().assemble(craftSlots)).orElse(ItemStack.EMPTY);
        resultSlots.setItem(0, result);
    }

    @Override
    public void slotsChanged(Container container) {
        access.execute((level, pos) -> slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots, null));
    }

    /**
     * Shift-click moves nothing in this stub; Minecraft moves the stack between grid, result and
     * inventory.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override public boolean stillValid(Player player) { return true; }
}
