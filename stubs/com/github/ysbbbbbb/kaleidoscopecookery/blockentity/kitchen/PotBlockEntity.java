// Stand-in for Kaleidoscope Cookery's PotBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A cooking pot holding one finished dish until it is served into a carrier (a bowl). */
public class PotBlockEntity extends BlockEntity {
    private ItemStack result = ItemStack.EMPTY;

    public PotBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }

    /** Serves the dish: uses up one carrier and drops the dish at the pot. False when there is nothing to serve. */
    public boolean takeOutProduct(Level level, LivingEntity taker, ItemStack carrier) {
        if (result.isEmpty() || carrier.isEmpty()) return false;
        carrier.shrink(1);
        Block.popResource(level, worldPosition, result);
        result = ItemStack.EMPTY;
        return true;
    }
}
