// Stand-in for Minecraft 1.21.1's PlayerList: only what the lifepath mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import org.jetbrains.annotations.Nullable;

/** The joined players. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Joins the player: gives it a connection and puts it into its level. */
    public void placeNewPlayer(ServerPlayer player) {
        player.connection = new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        // Unlike Minecraft, the player's data is not saved and others are not told the player
        // left.
        players.remove(player);
        player.serverLevel().removeEntity(player);
    }

    public void removeAll() { List.copyOf(players).forEach(this::remove); }

    /**
     * Returns a copy, unlike Minecraft, which returns its live list.
     */
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    public @Nullable ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }
}
