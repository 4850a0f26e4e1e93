// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener: only what the lifepath mod calls.
package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** A listener run on the server thread with the packs' resources on every data (re)load. */
public interface SimpleSynchronousResourceReloadListener {
    /**
     * Fabric's also extends vanilla's ResourceManagerReloadListener.
     */
    ResourceLocation getFabricId();

    void onResourceManagerReload(ResourceManager manager);
}
