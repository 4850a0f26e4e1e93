// Stand-in for Minecraft 1.21.1's MinecraftServer: only what the lifepath mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A server on one world folder with one level (the overworld). No network and no clock: a caller
 * ticks it. Server data comes from every class-path {@code data/} folder, then the world's
 * {@code datapacks/<pack>/data/} folders (in name order), which override.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private ServerLevel overworld;
    private ResourceManager resourceManager;
    private long gameTime;
    private boolean running;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    /** Loads the level's game time and the server data, then runs the server-data reload listeners. */
    public void start() {
        // The game keeps time in a binary level.dat; here it is the text file level.snbt holding
        // only Time.
        Path levelFile = worldDir.resolve("level.snbt");
        try {
            Files.createDirectories(worldDir);
            if (Files.isRegularFile(levelFile)) {
                gameTime = TagParser.parseTag(Files.readString(levelFile, StandardCharsets.UTF_8)).getLong("Time");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld = new ServerLevel(this, Level.OVERWORLD, new DimensionDataStorage(worldDir.resolve("data")));
        running = true;
        reloadResources();
    }

    /** Reads the packs again: tags, then every registered server-data reload listener. */
    public void reloadResources() {
        List<Path> packs = new ArrayList<>(MultiPackResourceManager.classPathRoots("data"));
        Path datapacks = worldDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> dirs = Files.list(datapacks)) {
                dirs.sorted().map(d -> d.resolve("data")).filter(Files::isDirectory).forEach(packs::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        resourceManager = new MultiPackResourceManager(packs);
        TagLoader.loadAll(resourceManager);
        ResourceManagerHelper.get(PackType.SERVER_DATA).reload(resourceManager);
    }

    public ResourceManager getResourceManager() { return resourceManager; }

    public ServerLevel overworld() { return overworld; }

    /**
     * Only the overworld exists here; the game also has the nether and the end.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public PlayerList getPlayerList() { return playerList; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public long getGameTime() { return gameTime; }

    public boolean isRunning() { return running; }

    /** One tick: game time moves on by one. */
    public void tickServer() { gameTime++; }

    /** Writes the game time and every dirty saved data into the world folder. */
    public void saveAll() {
        CompoundTag level = new CompoundTag();
        level.putLong("Time", gameTime);
        try {
            Files.writeString(worldDir.resolve("level.snbt"), level.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.getDataStorage().save();
    }

    /** Saves, and lets the players go. */
    public void stop() {
        if (!running) return;
        saveAll();
        playerList.removeAll();
        running = false;
    }
}
