// Stand-in for Create's MechanicalBearingBlock (one of the contraption drivers the lifepath mod's
// mixin hooks, all with the same useItemOn): only what the lifepath mod's mixins call.
package com.simibubi.create.content.contraptions.bearing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MechanicalBearingBlock extends Block {
    /** Bearings an empty hand asked to assemble their structure. */
    public final Set<BlockPos> assembleNextTick = new HashSet<>();

    public MechanicalBearingBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (!stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Records the request in a set on the shared block. Create instead marks the bearing's
        // block entity, and disassembles a bearing that is already running.
        if (!level.isClientSide()) assembleNextTick.add(pos.immutable());
        return ItemInteractionResult.SUCCESS;
    }
}
