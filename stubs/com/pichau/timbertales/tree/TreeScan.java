// Stand-in for Timber Tales' TreeScan: only what the lifepath mod's mixins call.
package com.pichau.timbertales.tree;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The logs joined to a broken log, found by walking touching logs (diagonals included). */
public record TreeScan(BlockPos origin, Map<BlockPos, BlockState> logs) {
    private static final TagKey<Block> LOGS =
            TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("logs"));
    private static final int MAX_LOGS = 256;

    public static TreeScan scan(ServerLevel level, BlockPos origin) {
        Map<BlockPos, BlockState> logs = new LinkedHashMap<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        open.add(origin);
        while (!open.isEmpty() && logs.size() < MAX_LOGS) {
            BlockPos pos = open.poll();
            BlockState state = level.getBlockState(pos);
            if (logs.containsKey(pos) || !state.is(LOGS)) continue;
            logs.put(pos, state);
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = 0; dy <= 1; dy++)
                    for (int dz = -1; dz <= 1; dz++)
                        if (dx != 0 || dy != 0 || dz != 0) open.add(pos.offset(dx, dy, dz));
        }
        return new TreeScan(origin, logs);
    }
}
