/*
 * Answers the platform questions through Fabric. Any FakePlayer instance counts as automation, and
 * mod presence comes from the Fabric loader.
 */
package com.evmevex.lifepath.platform;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

/** Fabric's answers: Fabric API's fake player marks automation, the loader knows the mods. */
public final class FabricPlatform extends Platform {
    @Override
    public boolean isAutomation(Player player) {
        // Any subclass of FakePlayer counts, so mods that build their fake players on it are
        // covered.
        return player instanceof FakePlayer;
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
