// Stand-in for Fabric Loader's ModInitializer: only what the lifepath mod calls.
package net.fabricmc.api;

/** A {@code main} entrypoint named in a {@code fabric.mod.json}; the launcher calls it once at start. */
public interface ModInitializer {
    void onInitialize();
}
