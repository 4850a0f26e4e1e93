// Stand-in for Minecraft 1.21.1's ItemCombinerMenu: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

/** Three inputs (slots 0..2) combined into a result (slot 3); taking the result calls {@link #onTake}. */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    public ItemCombinerMenu(@Nullable MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(type, containerId);
        this.access = access;
        this.player = inventory == null ? null : inventory.player;
        this.inputSlots = new SimpleContainer(3) {
            @Override public void setChanged() { ItemCombinerMenu.this.slotsChanged(this); }
        };
        // Always three inputs here; in Minecraft the subclass defines its inputs, and an anvil has
        // two.
        for (int i = 0; i < 3; i++) addSlot(new Slot(inputSlots, i, 8 + i * 18, 48));
        addSlot(new Slot(resultSlots, 0, 98, 48) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
        });
    }

    public abstract void createResult();

    protected abstract void onTake(Player player, ItemStack stack);

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) createResult();
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    /**
     * Always true here; Minecraft checks the player is still near the block.
     */
    @Override public boolean stillValid(Player player) { return true; }
}
