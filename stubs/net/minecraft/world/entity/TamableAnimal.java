// Stand-in for Minecraft 1.21.1's TamableAnimal: only what the lifepath mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class TamableAnimal extends Animal {
    private @Nullable UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /**
     * Tame here just means an owner is set; the game keeps a separate tame flag.
     */
    public boolean isTame() { return owner != null; }

    public void tame(Player player) { this.owner = player.getUUID(); }

    public @Nullable UUID getOwnerUUID() { return owner; }

    public void setOwnerUUID(@Nullable UUID owner) { this.owner = owner; }
}
