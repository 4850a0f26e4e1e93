// Stand-in for Minecraft 1.21.1's DispenserBlock: only what the lifepath mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);

    /**
     * The game's dispenser also has a triggered property, missing here.
     */
    public DispenserBlock() { super(FACING); }
}
