// Stand-in for Minecraft 1.21.1's LongTag: only what the lifepath mod calls.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /**
     * Allocates on every call, where the game caches small values.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override public Number getAsNumber() { return value; }

    @Override public byte getId() { return 4; }

    @Override public String toString() { return Long.toString(value) + "L"; }
}
