// Stand-in for Minecraft 1.21.1's ResourceManager: only what the lifepath mod calls.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/**
 * The files of all packs by id {@code <ns>:<path under data/<ns>/>}; a later pack's file hides an
 * earlier one's.
 */
public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation id);

    /** Files under {@code <ns>/<folder>/} whose id passes the filter (the top pack's copy). */
    Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter);

    /** As {@link #listResources}, with every pack's copy, bottom pack first. */
    Map<ResourceLocation, List<Resource>> listResourceStacks(String folder, Predicate<ResourceLocation> filter);
}
