// Stand-in for Minecraft 1.21.1's TagParser: only what the lifepath mod calls.
package net.minecraft.nbt;

/** Reads the text form written by {@code toString()} of the tags (the save format of the stand-in). */
public final class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }

    /**
     * Bad text throws IllegalArgumentException here, where the game's parser throws
     * CommandSyntaxException; single quotes, typed arrays, short and float suffixes and bare words
     * that are not numbers are not read.
     */
    public static CompoundTag parseTag(String text) {
        TagParser p = new TagParser(text);
        Tag tag = p.value();
        p.skip();
        if (!(tag instanceof CompoundTag c) || p.i != p.s.length()) throw p.error("Expected one compound");
        return c;
    }

    private Tag value() {
        skip();
        char c = s.charAt(i);
        if (c == '{') {
            CompoundTag tag = new CompoundTag();
            i++;
            while (!peek('}')) {
                String key = peek('"') ? quoted() : bare();
                expect(':');
                tag.put(key, value());
                if (!peek('}')) expect(',');
            }
            i++;
            return tag;
        }
        if (c == '[') {
            ListTag list = new ListTag();
            i++;
            while (!peek(']')) {
                list.add(value());
                if (!peek(']')) expect(',');
            }
            i++;
            return list;
        }
        if (c == '"') return StringTag.valueOf(quoted());
        String n = bare();
        char last = n.charAt(n.length() - 1);
        String num = n.substring(0, n.length() - 1);
        return switch (last) {
            case 'b' -> ByteTag.valueOf(Byte.parseByte(num));
            case 'L' -> LongTag.valueOf(Long.parseLong(num));
            case 'd' -> DoubleTag.valueOf(Double.parseDouble(num));
            default -> IntTag.valueOf(Integer.parseInt(n));
        };
    }

    private String quoted() {
        StringBuilder out = new StringBuilder();
        i++;
        while (s.charAt(i) != '"') {
            if (s.charAt(i) == '\\') i++;
            out.append(s.charAt(i++));
        }
        i++;
        return out.toString();
    }

    private String bare() {
        skip();
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "._+-".indexOf(s.charAt(i)) >= 0)) i++;
        if (start == i) throw error("Expected a value");
        return s.substring(start, i);
    }

    private boolean peek(char c) {
        skip();
        return i < s.length() && s.charAt(i) == c;
    }

    private void expect(char c) {
        if (!peek(c)) throw error("Expected '" + c + "'");
        i++;
    }

    private void skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + i + ": " + s);
    }
}
