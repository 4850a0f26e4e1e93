// Stand-in for Kaleidoscope Cookery's ChoppingBoardBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A chopping board holding what was cut on it until it is taken off. */
public class ChoppingBoardBlockEntity extends BlockEntity {
    private ItemStack currentCutStack = ItemStack.EMPTY;

    public ChoppingBoardBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getCurrentCutStack() {
        return currentCutStack;
    }

    public void setCurrentCutStack(ItemStack stack) {
        this.currentCutStack = stack;
    }

    /** Drops the cut pieces at the board; false when the board is empty. */
    public boolean onTakeOut(Level level, LivingEntity taker) {
        if (currentCutStack.isEmpty()) return false;
        Block.popResource(level, worldPosition, currentCutStack);
        currentCutStack = ItemStack.EMPTY;
        return true;
    }
}
