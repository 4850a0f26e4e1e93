// Stand-in for Minecraft 1.21.1's DoubleTag: only what the lifepath mod calls.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    /**
     * Allocates on every call, where the game shares one instance for zero.
     */
    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }

    @Override public Number getAsNumber() { return value; }

    @Override public byte getId() { return 6; }

    @Override public String toString() { return Double.toString(value) + "d"; }
}
