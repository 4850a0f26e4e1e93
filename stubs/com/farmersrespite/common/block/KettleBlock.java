// Stand-in for Farmer's Respite's KettleBlock: only what the lifepath mod's mixins call.
package com.farmersrespite.common.block;

import com.farmersrespite.common.block.entity.KettleBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class KettleBlock extends Block {
    /** Using a container on the kettle fills one with a serving: in the hand if it was the last, else in the inventory. */
    public ItemInteractionResult useItemOn(ItemStack heldStack, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof KettleBlockEntity kettle)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        ItemStack poured = kettle.fluidExtract(kettle, heldStack, false);
        if (poured.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        heldStack.shrink(1);
        if (heldStack.isEmpty()) player.setItemInHand(hand, poured);
        else if (!player.getInventory().add(poured)) Block.popResource(level, pos, poured);
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }
}
