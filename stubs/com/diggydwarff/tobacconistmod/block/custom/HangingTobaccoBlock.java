// Stand-in for Tobacconist's HangingTobaccoBlock: only what the lifepath mod's mixins call and read.
package com.diggydwarff.tobacconistmod.block.custom;

import com.diggydwarff.tobacconistmod.block.entity.HangingTobaccoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class HangingTobaccoBlock extends Block {
    public static HangingTobaccoBlockEntity getBundleEntity(Level level, BlockState state, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof HangingTobaccoBlockEntity bundle ? bundle : null;
    }

    /** Breaking a finished bundle drops its dried leaf. */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        HangingTobaccoBlockEntity bundle = getBundleEntity(level, state, pos);
        if (bundle != null && bundle.isFinished()) Block.popResource(level, pos, bundle.removeAllLeaves());
        return super.playerWillDestroy(level, pos, state, player);
    }
}
