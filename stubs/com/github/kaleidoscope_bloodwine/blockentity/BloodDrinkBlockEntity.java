// Stand-in for Kaleidoscope Bloodwine's BloodDrinkBlockEntity: only what the lifepath mod's mixins call.
package com.github.kaleidoscope_bloodwine.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A placed blood drink, kept until someone picks it up. */
public class BloodDrinkBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;

    public BloodDrinkBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    /** Hands out the drink and leaves the block empty. */
    public ItemStack removeItem() {
        ItemStack removed = item;
        item = ItemStack.EMPTY;
        return removed;
    }
}
