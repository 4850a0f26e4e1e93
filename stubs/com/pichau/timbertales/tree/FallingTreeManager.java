// Stand-in for Timber Tales' FallingTreeManager: only what the lifepath mod's mixins call.
package com.pichau.timbertales.tree;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Brings a felled tree down. Trees here fall at once, so none ever waits in the queue. */
public class FallingTreeManager {
    public void startOrQueue(ServerLevel level, TreeScan scan, Direction direction, Map<BlockPos, BlockState> logs) {
        // The broken log itself is the game's to remove.
        for (BlockPos pos : logs.keySet()) {
            if (!pos.equals(scan.origin())) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }
}
