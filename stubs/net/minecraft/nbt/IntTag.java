// Stand-in for Minecraft 1.21.1's IntTag: only what the lifepath mod calls.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * Allocates on every call, where the game caches small values.
     */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override public Number getAsNumber() { return value; }

    @Override public byte getId() { return 3; }

    @Override public String toString() { return Integer.toString(value) + ""; }
}
