// Stand-in for Minecraft 1.21.1's DefaultedRegistry: only what the lifepath mod calls.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

/**
 * A registry whose unknown ids answer the default entry (air for items and blocks). One class
 * here serves as the game's DefaultedRegistry and its mapped registry.
 */
public class DefaultedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    /** The last data load's tags by member id, so an entry registered after it gets its tags too. */
    private Map<ResourceLocation, Set<TagKey<T>>> tagsById = Map.of();

    public DefaultedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * Entries can be added at any time here, and a late entry takes the last data load's tags. The
     * game's registries instead throw once they are frozen after loading.
     */
    Holder.Reference<T> add(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        ref.bindTags(tagsById.getOrDefault(id, Set.of()));
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public @Nullable ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultId;
    }

    @Override public @Nullable T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.value();
    }

    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }

    /** Replaces every entry's tags with what a data load resolved (tag -> member ids). */
    public void bindTags(Map<ResourceLocation, Set<ResourceLocation>> tags) {
        Map<ResourceLocation, java.util.Set<TagKey<T>>> perEntry = new java.util.HashMap<>();
        tags.forEach((tagId, members) -> members.forEach(member ->
                perEntry.computeIfAbsent(member, k -> new java.util.HashSet<>()).add(TagKey.create(key, tagId))));
        tagsById = perEntry;
        byId.forEach((id, ref) -> ref.bindTags(perEntry.getOrDefault(id, Set.of())));
    }
}
