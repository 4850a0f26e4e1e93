// Stand-in for Minecraft 1.21.1's AgeableMob: only what the lifepath mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** Age below 0 is a baby; above 0 is the breeding cooldown. */
public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() { return age; }

    /**
     * Only stores the age, unlike Minecraft, which also syncs the baby flag and runs
     * ageBoundaryReached when the age crosses zero.
     */
    public void setAge(int age) { this.age = age; }

    public boolean isBaby() { return age < 0; }

    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        age = tag.getInt("Age");
    }
}
