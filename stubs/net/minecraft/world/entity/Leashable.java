// Stand-in for Minecraft 1.21.1's Leashable: only what the lifepath mod calls.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface Leashable {
    @Nullable Entity getLeashHolder();

    void setLeashedTo(Entity holder, boolean broadcast);

    default boolean isLeashed() { return getLeashHolder() != null; }
}
