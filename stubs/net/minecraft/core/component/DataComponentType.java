// Stand-in for Minecraft 1.21.1's DataComponentType: only what the lifepath mod calls.
package net.minecraft.core.component;

/** A key of an item stack's components; compared by identity. */
public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    final class Builder<T> {
        public DataComponentType<T> build() { return new DataComponentType<>() {}; }
    }
}
