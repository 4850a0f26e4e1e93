// Stand-in for Tobacconist's TobaccoDryingRackBlock: only what the lifepath mod's mixins call.
package com.diggydwarff.tobacconistmod.block.custom;

import com.diggydwarff.tobacconistmod.block.entity.TobaccoDryingRackBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TobaccoDryingRackBlock extends Block {
    /** An empty hand takes the leaves off the rack, dried or not. */
    public InteractionResult handleUse(BlockState state, Level level, BlockPos pos, Player player,
                                       InteractionHand hand, BlockHitResult hit) {
        if (!player.getItemInHand(hand).isEmpty()
                || !(level.getBlockEntity(pos) instanceof TobaccoDryingRackBlockEntity rack)) return InteractionResult.PASS;
        ItemStack leaves = rack.removeAllLeaves();
        if (leaves.isEmpty()) return InteractionResult.PASS;
        player.setItemInHand(hand, leaves);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
