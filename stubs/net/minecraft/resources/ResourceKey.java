// Stand-in for Minecraft 1.21.1's ResourceKey: only what the lifepath mod calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** An id inside a registry (or a registry's own id); value type. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("root");

    /**
     * Makes a new record on each call, where the game interns keys so equal keys are one instance.
     */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ROOT, location);
    }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
