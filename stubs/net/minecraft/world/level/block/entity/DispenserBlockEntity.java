// Stand-in for Minecraft 1.21.1's DispenserBlockEntity: only what the lifepath mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no items, unlike Minecraft's nine-slot dispenser.
 */
public class DispenserBlockEntity extends BlockEntity {
    public DispenserBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
}
