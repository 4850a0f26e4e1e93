// Stand-in for Fabric API's ResourceManagerHelper: only what the lifepath mod calls.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

/** Reload listeners per pack type. */
public final class ResourceManagerHelper {
    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);
    private final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {}

    public static synchronized ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    /** A second listener with the same id is ignored, as Fabric ignores it. */
    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        if (listeners.stream().noneMatch(l -> l.getFabricId().equals(listener.getFabricId()))) listeners.add(listener);
    }

    /** Runs every listener in registration order; the stand-in server calls it on start and reload (Fabric hooks the game's reload). */
    public void reload(ResourceManager manager) {
        // Fabric sorts listeners so each runs after the ids it depends on; this stub has no
        // dependencies and keeps registration order.
        listeners.forEach(l -> l.onResourceManagerReload(manager));
    }
}
