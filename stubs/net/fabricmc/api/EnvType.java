// Stand-in for Fabric Loader's EnvType: only what the lifepath mod names.
package net.fabricmc.api;

public enum EnvType {
    /**
     * Fabric's EnvType also has SERVER.
     */
    CLIENT
}
