// Stand-in for Minecraft 1.21.1's CropBlock: only what the lifepath mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A crop that grows through ages 0..7. */
public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock() { super(AGE); }

    public int getMaxAge() { return 7; }

    public int getAge(BlockState state) { return state.getValue(AGE); }

    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(AGE, age); }

    public boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
}
