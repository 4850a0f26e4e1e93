// Stand-in for Minecraft 1.21.1's BlockEntity: only what the lifepath mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/** Data kept at a block position; placed with {@code Level.setBlockEntity}. */
public abstract class BlockEntity {
    protected @Nullable Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this(pos, state); }

    public @Nullable Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    /**
     * Empty here; the game marks the chunk as needing a save and updates comparator neighbours.
     */
    public void setChanged() {}
}
