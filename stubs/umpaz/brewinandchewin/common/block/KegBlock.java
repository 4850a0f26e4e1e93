// Stand-in for Brewin' and Chewin's KegBlock: only what the lifepath mod's mixins call.
package umpaz.brewinandchewin.common.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import umpaz.brewinandchewin.common.block.entity.KegBlockEntity;

/** The keg block: using it with a container pours one serving. */
public class KegBlock extends Block {
    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof KegBlockEntity keg)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        List<ItemStack> poured = keg.extractInWorld(stack, 1, player.isCreative());
        if (poured.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        for (ItemStack serving : poured) player.getInventory().add(serving);
        return ItemInteractionResult.SUCCESS;
    }
}
