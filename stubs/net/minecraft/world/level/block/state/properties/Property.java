// Stand-in for Minecraft 1.21.1's Property: only what the lifepath mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/** A named block-state property with a fixed list of values (the first is the default). */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Equality here is by identity, since equals is not overridden; Minecraft's Property compares
     * by name and value type.
     */
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }

    public Collection<T> getPossibleValues() { return values; }

    @Override public String toString() { return name; }
}
