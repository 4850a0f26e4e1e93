// Stand-in for Kaleidoscope Cookery's StockpotBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A stockpot holding one finished soup until it is served into a carrier (a bowl). */
public class StockpotBlockEntity extends BlockEntity {
    private ItemStack result = ItemStack.EMPTY;

    public StockpotBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }

    /** Serves the soup: uses up one carrier and drops the soup at the stockpot. False when there is nothing to serve. */
    public boolean takeOutProduct(Level level, LivingEntity taker, ItemStack carrier) {
        if (result.isEmpty() || carrier.isEmpty()) return false;
        carrier.shrink(1);
        Block.popResource(level, worldPosition, result);
        result = ItemStack.EMPTY;
        return true;
    }
}
