// Stand-in for Minecraft 1.21.1's EntityDataAccessor: only what the lifepath mod calls.
package net.minecraft.network.syncher;

/** The key of one synced entity value. */
public record EntityDataAccessor<T>(int id) {}
