// Stand-in for Minecraft 1.21.1's Component: only what the lifepath mod calls.
package net.minecraft.network.chat;

/** Chat text: literal, or translated on {@link #getString()} through the en_us language files. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
