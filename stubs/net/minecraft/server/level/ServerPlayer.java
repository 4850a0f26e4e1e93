// Stand-in for Minecraft 1.21.1's ServerPlayer: only what the lifepath mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** A player on the server; join one with {@code server.getPlayerList().placeNewPlayer(player)}. */
public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private final List<Component> shownMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    @Override public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /**
     * Only switches the stored mode; Minecraft also updates abilities and tells the client.
     */
    public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }

    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // Only records the message; Minecraft sends it to the client.
        shownMessages.add(message);
    }

    /**
     * The stand-in's way to see what the client would show: every message passed to
     * {@link #displayClientMessage} (chat and action bar), oldest first.
     */
    public List<Component> shownMessages() { return shownMessages; }
}
