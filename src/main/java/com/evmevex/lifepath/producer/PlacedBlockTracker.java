/*
 * Keeps an in-memory set of player-placed block positions for each level. BlockItemPlaceMixin
 * marks a cell on placement, onDestroyBlockStart consumes the mark when the block breaks, and
 * contains lets other code test a cell without clearing it.
 */
package com.evmevex.lifepath.producer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Positions of blocks a player placed, per level, held in memory: breaking your own build is not
 * mining, and such blocks never join a vein.
 */
public final class PlacedBlockTracker {
    private PlacedBlockTracker() {}

    /** Weak keys, so an unloaded level takes its marks with it. */
    private static final Map<Level, Set<BlockPos>> PLACED = new WeakHashMap<>();

    public static void mark(Level level, BlockPos pos) {
        // Stores an immutable copy, since a MutableBlockPos passed in could change after the call
        // and corrupt the set.
        PLACED.computeIfAbsent(level, l -> new HashSet<>()).add(pos.immutable());
    }

    /** Whether the cell carried a mark; the mark is cleared either way. */
    public static boolean consume(Level level, BlockPos pos) {
        Set<BlockPos> marks = PLACED.get(level);
        return marks != null && marks.remove(pos);
    }

    public static boolean contains(ServerLevel level, BlockPos pos) {
        Set<BlockPos> marks = PLACED.get(level);
        return marks != null && marks.contains(pos);
    }
}
