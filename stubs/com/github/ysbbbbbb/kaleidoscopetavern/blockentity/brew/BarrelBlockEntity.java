// Stand-in for Kaleidoscope Tavern's BarrelBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopetavern.blockentity.brew;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A brewing barrel whose output slot holds the finished drink. */
public class BarrelBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> output = NonNullList.withSize(1, ItemStack.EMPTY);

    public BarrelBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public NonNullList<ItemStack> getOutput() {
        return output;
    }

    /** Lets one serving of the drink out below the tap. */
    public void doTapExtract(Level level, BlockPos tapPos) {
        ItemStack drink = output.get(0);
        if (!drink.isEmpty()) Block.popResource(level, tapPos.below(), drink.split(1));
    }
}
