// Stand-in for Tobacconist's hanging tobacco bundle entity: only what the lifepath mod reads.
package com.diggydwarff.tobacconistmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A hanging bundle dries its leaf the way a rack does. */
public class HangingTobaccoBlockEntity extends TobaccoDryingRackBlockEntity {
    public HangingTobaccoBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getStoredLeaf() {
        return leaves;
    }
}
