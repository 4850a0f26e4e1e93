// Stand-in for Fabric Loader's FabricLoader: only what the lifepath mod calls.
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.launch.StandInLauncher;

/** Answers from the {@code fabric.mod.json} files the stand-in launcher read at boot. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        // Fabric also counts built-ins like minecraft and java.
        return StandInLauncher.modIds().contains(id);
    }
}
