// Stand-in for Minecraft 1.21.1's LeashFenceKnotEntity: only what the lifepath mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** The knot that holds leashes tied to a post. */
public class LeashFenceKnotEntity extends Entity {
    public LeashFenceKnotEntity(EntityType<? extends LeashFenceKnotEntity> type, Level level) { super(type, level); }

    /** The knot on the post at the position, tied there when there is none yet. */
    public static LeashFenceKnotEntity getOrCreateKnot(Level level, BlockPos pos) {
        // Any knot touching the block counts; the game takes only one whose post position equals
        // pos.
        for (LeashFenceKnotEntity knot : level.getEntitiesOfClass(LeashFenceKnotEntity.class, new AABB(pos), k -> true)) {
            return knot;
        }
        LeashFenceKnotEntity knot = EntityType.LEASH_KNOT.create(level);
        knot.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        level.addFreshEntity(knot);
        return knot;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
}
