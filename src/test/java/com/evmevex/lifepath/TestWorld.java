/*
 * Lazily starts one MinecraftServer on a temporary world folder and hands tests its overworld,
 * newly joined players and a writable datapack. The server, the folder and the join counter are
 * static and shared by every test in the JVM. Blocks placed in the level and datapack files
 * written to the folder therefore carry over from one test to the next. Events records every
 * published activity while it is open, and is meant for a try-with-resources block.
 */
package com.evmevex.lifepath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** One stand-in server per test JVM (the loader has booted by then), on a fresh world folder. */
public final class TestWorld {
    private TestWorld() {}

    private static Path world;
    private static MinecraftServer server;
    private static int joined;

    public static synchronized MinecraftServer server() {
        // The null check and the start share one lock through synchronized, so concurrent callers
        // cannot start two servers or create two folders.
        if (server == null) {
            try {
                world = Files.createTempDirectory("lifepath-world");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server = new MinecraftServer(world);
            server.start();
        }
        return server;
    }

    public static ServerLevel level() {
        return server().overworld();
    }

    /** A newly joined survival player with a name of its own. */
    public static synchronized ServerPlayer join() {
        // The pre-increment numbers players from 1 (player1, player2, ...), so no two joins in one
        // JVM share a name.
        ServerPlayer player = new ServerPlayer(server(), level(), "player" + ++joined);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Writes {@code data/<path>} into the world's test datapack and reloads the server's data. */
    public static void datapack(String path, String json) {
        // Called only for its side effect: world and server stay null until the first server()
        // call, and both are used below.
        server();
        try {
            Path file = world.resolve("datapacks/test/data/" + path);
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The reload is what makes the server read the new file; without it the file sits on disk
        // unread.
        server.reloadResources();
    }

    /** Records every activity published while open. */
    public static final class Events implements ActivityDispatcher.Listener, AutoCloseable {
        public final List<ActivityEvent> list = new ArrayList<>();

        public Events() {
            ActivityDispatcher.registerAny(this);
        }

        @Override
        public void onActivity(ActivityEvent event) {
            list.add(event);
        }

        /** The one event published, failing on none or several. */
        public ActivityEvent only() {
            // The message supplier builds the text only on failure, and shows every recorded event
            // so a stray extra one is visible.
            assertEquals(1, list.size(), () -> "events: " + list);
            return list.get(0);
        }

        @Override
        public void close() {
            // Without close the listener stays registered on the dispatcher and keeps recording
            // the events of later tests.
            ActivityDispatcher.unregisterAny(this);
        }
    }
}
