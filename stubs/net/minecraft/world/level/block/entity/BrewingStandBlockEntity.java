// Stand-in for Minecraft 1.21.1's BrewingStandBlockEntity: only what the lifepath mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Five slots: bottles 0..2, ingredient 3, fuel 4. */
public class BrewingStandBlockEntity extends BlockEntity implements Container {
    /**
     * Unlike Minecraft, nothing here brews: the stand has no fuel count, brew timer or tick.
     */
    private final SimpleContainer items = new SimpleContainer(5);

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override public int getContainerSize() { return items.getContainerSize(); }

    @Override public boolean isEmpty() { return items.isEmpty(); }

    @Override public ItemStack getItem(int slot) { return items.getItem(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }
}
