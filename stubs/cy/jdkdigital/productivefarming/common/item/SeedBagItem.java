// Stand-in for Productive Farming's SeedBagItem: only what the lifepath mod's mixins call.
package cy.jdkdigital.productivefarming.common.item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A bag of one seed that sows every free spot on the 3x3 area around the clicked block. */
public class SeedBagItem extends Item {
    private final BlockItem seed;

    public SeedBagItem(BlockItem seed, Item.Properties properties) {
        super(properties);
        this.seed = seed;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockItem seed = this.seed;
        AtomicInteger placed = new AtomicInteger();
        List<BlockPos> area = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) area.add(context.getClickedPos().offset(dx, 0, dz));
        }
        // Captures context, seed and placed in that order, and not this, so javac makes it a static lambda$useOn$0.
        area.forEach(target -> {
            Level level = context.getLevel();
            BlockPos above = target.above();
            if (!level.getBlockState(target).isAir() && level.getBlockState(above).isAir()
                    && level.setBlockAndUpdate(above, seed.getBlock().defaultBlockState())) {
                placed.incrementAndGet();
            }
        });
        if (placed.get() == 0) return InteractionResult.PASS;
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }
}
