// Stand-in for Romanian's Delight's GrillBlockEntity: only what the lifepath mod's mixins call and read.
package zkamper.romaniansdelight.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A grill with four spots, each cooking one food for its own time. The stand-in has no recipes:
 * a food comes off the grill as the same item.
 */
public class GrillBlockEntity extends BlockEntity {
    private final ItemStack[] food = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    private final int[] progress = new int[4];
    private final int[] cookTimes = new int[4];

    public GrillBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Puts one of the held food on a free spot; false when nothing is held or the grill is full. */
    public boolean placeFood(Entity placer, ItemStack heldItem, int cookTime) {
        if (heldItem.isEmpty()) return false;
        for (int i = 0; i < food.length; i++) {
            if (food[i].isEmpty()) {
                food[i] = heldItem.split(1);
                progress[i] = 0;
                cookTimes[i] = cookTime;
                return true;
            }
        }
        return false;
    }

    /** One tick of cooking; a food that is done drops off the grill. */
    public static void cookTick(Level level, BlockPos pos, BlockState state, GrillBlockEntity grill) {
        for (int i = 0; i < grill.food.length; i++) {
            if (!grill.food[i].isEmpty() && ++grill.progress[i] >= grill.cookTimes[i]) {
                ItemStack cooked = grill.food[i];
                grill.food[i] = ItemStack.EMPTY;
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), cooked);
            }
        }
    }
}
