// Stand-in for Brewin' and Chewin's KegBlockEntity: only what the lifepath mod's mixins call.
package umpaz.brewinandchewin.common.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A keg holding servings of a finished drink; each serving is poured into one container. */
public class KegBlockEntity extends BlockEntity {
    private ItemStack drink = ItemStack.EMPTY;

    public KegBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setDrink(ItemStack drink) {
        this.drink = drink;
    }

    /** Pours up to {@code count} servings into the held containers; a creative player spends none. */
    public List<ItemStack> extractInWorld(ItemStack container, int count, boolean creative) {
        return extract(container, count, creative);
    }

    /** Pours up to {@code count} servings into the containers given in the keg's screen. */
    public List<ItemStack> extractInGui(ItemStack container, int count) {
        return extract(container, count, false);
    }

    private List<ItemStack> extract(ItemStack container, int count, boolean creative) {
        int n = Math.min(count, drink.getCount());
        if (!creative) n = Math.min(n, container.getCount());
        if (n <= 0) return List.of();
        if (!creative) container.shrink(n);
        return List.of(drink.split(n));
    }
}
