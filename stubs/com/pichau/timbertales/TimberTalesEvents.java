// Stand-in for Timber Tales' TimberTalesEvents: only what the lifepath mod's mixins call.
package com.pichau.timbertales;

import com.pichau.timbertales.tree.FallingTreeManager;
import com.pichau.timbertales.tree.TreeScan;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Breaking a log of a standing tree fells the whole tree, towards where the player faces. */
public class TimberTalesEvents {
    private final FallingTreeManager fallingTrees = new FallingTreeManager();

    public void onBreakBlock(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        TreeScan scan = TreeScan.scan(level, event.getPos());
        // A lone log is just a block.
        if (scan.logs().size() < 2) return;
        fallingTrees.startOrQueue(level, scan, event.getPlayer().getDirection(), scan.logs());
    }
}
