// Stand-in for Minecraft 1.21.1's BlockEntityType: only what the lifepath mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity kind. */
public class BlockEntityType<T extends BlockEntity> {
    /**
     * Unlike Minecraft, these types are plain objects, not entries in the block entity type
     * registry, and keep no set of valid blocks.
     */
    public static final BlockEntityType<BrewingStandBlockEntity> BREWING_STAND = new BlockEntityType<>(BrewingStandBlockEntity::new);
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = new BlockEntityType<>(DispenserBlockEntity::new);

    private final BlockEntitySupplier<? extends T> factory;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory) { this.factory = factory; }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
