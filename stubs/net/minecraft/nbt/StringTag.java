// Stand-in for Minecraft 1.21.1's StringTag: only what the lifepath mod calls.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String value) { return new StringTag(value); }

    /** Double-quoted, with {@code \} and {@code "} escaped. */
    public static String quoteAndEscape(String s) {
        // Always uses double quotes, where the game switches to single quotes when a double quote
        // comes first.
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override public byte getId() { return TAG_STRING; }

    @Override public Tag copy() { return this; }

    @Override public String getAsString() { return value; }

    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    @Override public int hashCode() { return value.hashCode(); }

    @Override public String toString() { return quoteAndEscape(value); }
}
