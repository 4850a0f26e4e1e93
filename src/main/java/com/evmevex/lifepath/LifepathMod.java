/*
 * Sets up the mod under Fabric. It installs the platform services, registers a server-data reload
 * listener that rebuilds the data-driven content tables on every data load, then registers the
 * compat bridges, which rely on the platform already being present.
 */
package com.evmevex.lifepath;

import com.evmevex.lifepath.compat.drinks.DrinksRepublishAdapter;
import com.evmevex.lifepath.compat.spellengine.SpellEngineCastBridge;
import com.evmevex.lifepath.platform.FabricPlatform;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.registry.LifepathContent;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's Fabric entrypoint: installs the platform, then wires content and the compat bridges. */
public final class LifepathMod implements ModInitializer {
    public static final String MOD_ID = "lifepath";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** An id in the mod's own namespace; the path may hold '/'. */
    public static ResourceLocation id(String path) {
        // For example, id("mining") gives lifepath:mining, the value of ActivityTypes.MINING.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The platform goes first: the compat classes fail closed until it is installed.
        Platform.install(new FabricPlatform());
        // SERVER_DATA means the listener reads datapack data, running on each server data load and
        // /reload, not on client resource packs.
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public ResourceLocation getFabricId() {
                        // Fabric keys reload listeners by this id, lifepath:content, so it must
                        // not clash with another listener's id.
                        return id("content");
                    }

                    @Override
                    public void onResourceManagerReload(ResourceManager manager) {
                        LifepathContent.reload(manager);
                    }
                });
        new DrinksRepublishAdapter().register();
        SpellEngineCastBridge.init();
    }
}
