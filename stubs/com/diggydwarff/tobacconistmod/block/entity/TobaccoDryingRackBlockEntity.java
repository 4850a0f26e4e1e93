// Stand-in for Tobacconist's TobaccoDryingRackBlockEntity: only what the lifepath mod's mixins call and read.
package com.diggydwarff.tobacconistmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Tobacco leaves hung up to dry; they are finished after {@link #DRYING_TIME} ticks. */
public class TobaccoDryingRackBlockEntity extends BlockEntity {
    public static final int DRYING_TIME = 100;

    protected ItemStack leaves = ItemStack.EMPTY;
    private int dried;

    public TobaccoDryingRackBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void addLeaves(ItemStack stack) {
        leaves = stack;
        dried = 0;
    }

    public void tick() {
        if (!leaves.isEmpty() && dried < DRYING_TIME) dried++;
    }

    public boolean isFinished() {
        return !leaves.isEmpty() && dried >= DRYING_TIME;
    }

    public ItemStack removeAllLeaves() {
        ItemStack out = leaves;
        leaves = ItemStack.EMPTY;
        dried = 0;
        return out;
    }
}
