// Stand-in for Tobacconist's TobaccoBarrelBlockEntity: only what the lifepath mod's mixins call and read.
package com.diggydwarff.tobacconistmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A barrel that ages the tobacco stored in it; the days aged are written on the tobacco when it comes out. */
public class TobaccoBarrelBlockEntity extends BlockEntity {
    public static final long DAY = 24000L;
    public static final int FERMENTED_DAYS = 7;

    private ItemStack stored = ItemStack.EMPTY;
    private long storedAt;

    public TobaccoBarrelBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void storeTobacco(ItemStack tobacco) {
        stored = tobacco;
        storedAt = getLevel().getGameTime();
    }

    public ItemStack removeStoredTobacco() {
        ItemStack out = stored;
        stored = ItemStack.EMPTY;
        if (!out.isEmpty()) {
            int days = getAgedDays(out) + (int) ((getLevel().getGameTime() - storedAt) / DAY);
            CustomData.update(DataComponents.CUSTOM_DATA, out, tag -> tag.putInt("AgedDays", days));
        }
        return out;
    }

    public static int getAgedDays(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? 0 : data.copyTag().getInt("AgedDays");
    }

    public static boolean isFermented(ItemStack stack) {
        return getAgedDays(stack) >= FERMENTED_DAYS;
    }
}
