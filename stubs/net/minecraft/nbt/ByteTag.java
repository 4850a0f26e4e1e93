// Stand-in for Minecraft 1.21.1's ByteTag: only what the lifepath mod calls.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    /**
     * Allocates on every call, where the game hands out cached instances.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override public Number getAsNumber() { return value; }

    @Override public byte getId() { return 1; }

    @Override public String toString() { return Byte.toString(value) + "b"; }
}
