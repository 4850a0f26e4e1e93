// Stand-in for Minecraft 1.21.1's nbt Tag: only what the lifepath mod calls.
package net.minecraft.nbt;

/** A value in the game's tag tree; {@code toString()} is its text (SNBT) form. */
public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    default String getAsString() { return toString(); }
}
