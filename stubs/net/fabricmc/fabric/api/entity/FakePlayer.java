// Stand-in for Fabric API's FakePlayer: only what the lifepath mod calls.
package net.fabricmc.fabric.api.entity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A server player that no person controls (machines, automation); it is never in the player list. */
public class FakePlayer extends ServerPlayer {
    /**
     * Only defaults are cached; Fabric caches every fake player, keyed by level and GameProfile.
     */
    private static final Map<ServerLevel, FakePlayer> DEFAULTS = new WeakHashMap<>();

    protected FakePlayer(ServerLevel level, String name) {
        super(level.getServer(), level, name);
    }

    /** The level's default fake player, named {@code [Minecraft]}. */
    public static FakePlayer get(ServerLevel level) {
        return DEFAULTS.computeIfAbsent(level, l -> new FakePlayer(l, "[Minecraft]"));
    }

    /** A fake player of the given name. */
    public static FakePlayer get(ServerLevel level, String name) { return new FakePlayer(level, name); }
}
