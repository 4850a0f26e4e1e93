// Stand-in for Hearth & Harvest's TrellisBlock: only what the lifepath mod's mixins call.
package alabaster.hearthandharvest.common.block.trellis;

import net.minecraft.core.BlockPos;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A bare trellis that a plant can be grown on. */
public class TrellisBlock extends Block {
    /** Plants onto a bare trellis, using up one of the held plants; anything else is left alone. */
    public ItemInteractionResult applyPlant(ItemStack usedHand, BlockState base, Level level, BlockPos pos,
                                            Player player, Block plant) {
        if (!base.is(this) || usedHand.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        level.setBlockAndUpdate(pos, plant.defaultBlockState());
        if (!player.isCreative()) usedHand.shrink(1);
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }
}
