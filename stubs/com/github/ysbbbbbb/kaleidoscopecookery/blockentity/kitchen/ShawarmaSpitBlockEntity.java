// Stand-in for Kaleidoscope Cookery's ShawarmaSpitBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A spit roasting one item; it is done when {@code cookTime} has run down to zero. */
public class ShawarmaSpitBlockEntity extends BlockEntity {
    public int cookTime;
    public ItemStack cookedItem = ItemStack.EMPTY;

    public ShawarmaSpitBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Drops the roast at the spit; false while it is still cooking or the spit is empty. */
    public boolean onTakeCookedItem(Level level, LivingEntity taker) {
        if (cookTime > 0 || cookedItem.isEmpty()) return false;
        Block.popResource(level, worldPosition, cookedItem);
        cookedItem = ItemStack.EMPTY;
        return true;
    }
}
