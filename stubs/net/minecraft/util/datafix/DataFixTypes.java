// Stand-in for Minecraft 1.21.1's DataFixTypes: only what the lifepath mod calls.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, SAVED_DATA_COMMAND_STORAGE }
