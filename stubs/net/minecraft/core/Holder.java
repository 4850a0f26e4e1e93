// Stand-in for Minecraft 1.21.1's Holder: only what the lifepath mod calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registry entry (a {@link Reference}) or a bare value. */
public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    Stream<TagKey<T>> tags();

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    /** A bare value: no key and no tags. */
    record Direct<T>(T value) implements Holder<T> {
        @Override public boolean is(TagKey<T> tag) { return false; }

        @Override public Stream<TagKey<T>> tags() { return Stream.empty(); }

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    /** A registered entry; its tags are bound on each data load. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        /**
         * Tags start as an empty set, so before any data load is answers false and tags gives
         * nothing. The game's Reference throws on both until its tags are bound.
         */
        private Set<TagKey<T>> tags = Set.of();

        Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        public ResourceKey<T> key() { return key; }

        @Override public T value() { return value; }

        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        @Override public Stream<TagKey<T>> tags() { return tags.stream(); }

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        void bindTags(Set<TagKey<T>> tags) { this.tags = Set.copyOf(tags); }
    }
}
