// Stand-in for Tobacconist's TobaccoBarrelBlock: only what the lifepath mod's mixins call.
package com.diggydwarff.tobacconistmod.block.custom;

import com.diggydwarff.tobacconistmod.block.entity.TobaccoBarrelBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TobaccoBarrelBlock extends Block {
    /** An empty hand takes the stored tobacco out of the barrel. */
    public InteractionResult handleUse(BlockState state, Level level, BlockPos pos, Player player,
                                       InteractionHand hand, BlockHitResult hit) {
        if (!player.getItemInHand(hand).isEmpty()
                || !(level.getBlockEntity(pos) instanceof TobaccoBarrelBlockEntity barrel)) return InteractionResult.PASS;
        ItemStack tobacco = barrel.removeStoredTobacco();
        if (tobacco.isEmpty()) return InteractionResult.PASS;
        player.setItemInHand(hand, tobacco);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
