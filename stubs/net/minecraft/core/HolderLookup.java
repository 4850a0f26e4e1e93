// Stand-in for Minecraft 1.21.1's HolderLookup: only what the lifepath mod calls.
package net.minecraft.core;

public interface HolderLookup {
    /** Handed to saved-data load/save; the stand-in's has nothing to look up. */
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
