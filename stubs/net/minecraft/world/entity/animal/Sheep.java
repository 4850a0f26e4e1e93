// Stand-in for Minecraft 1.21.1's Sheep: only what the lifepath mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Eats wheat; sheared, it drops one white wool and stays sheared. */
public class Sheep extends Animal implements Shearable {
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }

    @Override
    public void shear() {
        sheared = true;
        // Always one white wool; the game drops one to three of the sheep's own colour and plays a
        // sound.
        spawnAtLocation(new ItemStack(Items.WHITE_WOOL));
    }

    @Override public boolean readyForShearing() { return isAlive() && !sheared && !isBaby(); }

    public boolean isSheared() { return sheared; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Sheared", sheared);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        sheared = tag.getBoolean("Sheared");
    }
}
