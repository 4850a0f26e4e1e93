// Stand-in for Kaleidoscope Bloodwine's BloodDrinkBlock: only what the lifepath mod's mixins call.
package com.github.kaleidoscope_bloodwine.block;

import com.github.kaleidoscope_bloodwine.blockentity.BloodDrinkBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A placed blood drink: an empty hand picks it up. */
public class BloodDrinkBlock extends Block {
    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit) {
        if (!stack.isEmpty() || !(level.getBlockEntity(pos) instanceof BloodDrinkBlockEntity drink)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        ItemStack removed = drink.removeItem();
        if (removed.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        player.setItemInHand(hand, removed);
        return ItemInteractionResult.SUCCESS;
    }
}
