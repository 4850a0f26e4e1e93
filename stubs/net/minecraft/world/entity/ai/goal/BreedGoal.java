// Stand-in for Minecraft 1.21.1's BreedGoal: only what the lifepath mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

/** An animal in love finds a partner in love within 8 blocks and, after 60 ticks together, they breed. */
public class BreedGoal extends Goal {
    protected final Animal animal;
    protected final Level level;
    protected @Nullable Animal partner;
    private int loveTime;

    /**
     * The speed is ignored: unlike the game, the animal never walks to its partner and breeds
     * where it stands.
     */
    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.level = animal.level();
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = level.getEntitiesOfClass(animal.getClass(), new AABB(animal.getX() - 8, animal.getY() - 8, animal.getZ() - 8,
                animal.getX() + 8, animal.getY() + 8, animal.getZ() + 8), animal::canMate).stream().findFirst().orElse(null);
        return partner != null;
    }

    @Override
    public void tick() {
        if (partner != null && ++loveTime >= 60) breed();
    }

    protected void breed() { animal.spawnChildFromBreeding((ServerLevel) level, partner); }
}
