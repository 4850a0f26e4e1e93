// Stand-in for Kaleidoscope Cookery's SteamerBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A steamer with stacked trays; a take lifts off the top filled tray. */
public class SteamerBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);

    public SteamerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /** Drops the top filled tray's food at the steamer; false when every tray is empty. */
    public boolean takeFood(Level level, LivingEntity taker) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!items.get(i).isEmpty()) {
                Block.popResource(level, worldPosition, items.set(i, ItemStack.EMPTY));
                return true;
            }
        }
        return false;
    }
}
