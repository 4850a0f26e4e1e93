// Stand-in for Minecraft 1.21.1's MutableComponent: only what the lifepath mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private final @Nullable String text;
    private final @Nullable String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) { return append(Component.literal(literal)); }

    public @Nullable String getKey() { return key; }

    public Object[] getArgs() { return args; }

    /** The resolved text: the key's en_us template filled with the args (%s, %d, %1$s ...). */
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) {
            out.append(text);
        } else {
            String template = Language.getInstance().getOrDefault(key);
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : args[i];
            try {
                // Java's String.format accepts %d and other conversions here, while the game's
                // translation knows only %s, %n$s and %%.
                out.append(String.format(template, values));
            } catch (IllegalFormatException e) {
                out.append(template);
            }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
