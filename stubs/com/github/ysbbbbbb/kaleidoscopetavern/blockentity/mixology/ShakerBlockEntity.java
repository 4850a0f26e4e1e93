// Stand-in for Kaleidoscope Tavern's ShakerBlockEntity: only what the lifepath mod reads.
package com.github.ysbbbbbb.kaleidoscopetavern.blockentity.mixology;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A cocktail shaker holding its mixed drink. */
public class ShakerBlockEntity extends BlockEntity {
    private ItemStack result = ItemStack.EMPTY;

    public ShakerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
