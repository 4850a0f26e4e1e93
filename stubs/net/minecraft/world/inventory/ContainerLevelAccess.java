// Stand-in for Minecraft 1.21.1's ContainerLevelAccess: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The block a menu was opened at, if any. */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = action -> {};

    static ContainerLevelAccess create(Level level, BlockPos pos) { return action -> action.accept(level, pos); }

    void execute(BiConsumer<Level, BlockPos> action);
}
