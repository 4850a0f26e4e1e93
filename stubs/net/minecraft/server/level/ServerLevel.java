// Stand-in for Minecraft 1.21.1's ServerLevel: only what the lifepath mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A server dimension; game time is the server's. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override public MinecraftServer getServer() { return server; }

    /**
     * Read from the server here; in the game each level keeps its own time in its level data.
     */
    @Override public long getGameTime() { return server.getGameTime(); }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /** Adds the entity and everything riding it. */
    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
        entity.getPassengers().forEach(this::addFreshEntityWithPassengers);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> here = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.level() == this) here.add(p);
        return here;
    }
}
