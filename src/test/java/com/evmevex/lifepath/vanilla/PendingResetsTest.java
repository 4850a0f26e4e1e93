/*
 * Checks that a player marked for a pending reset stays marked when the server stops and a new one
 * starts on the same world folder, and that the mark is used up only once. consume returns true
 * the first time and false the second. After one more restart, isPending is still false, which
 * shows that using up the mark was saved as well.
 */
package com.evmevex.lifepath.vanilla;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.character.persistence.PendingResetsData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class PendingResetsTest {

    /**
     * Each call builds a fresh server on the given folder, so anything that carries over between
     * calls can only come through what that folder holds.
     */
    private static MinecraftServer start(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    @Test
    void aRecordedPlayerStaysRecordedThroughSaveAndReloadAndIsConsumedOnce() throws Exception {
        Path world = Files.createTempDirectory("lifepath-resets");
        UUID player = UUID.randomUUID();
        try {
            MinecraftServer server = start(world);
            PendingResetsData.get(server).add(player);
            server.stop();
            server = start(world);
            assertTrue(PendingResetsData.get(server).consume(player));
            assertFalse(PendingResetsData.get(server).consume(player));
            server.stop();
            assertFalse(PendingResetsData.get(start(world)).isPending(player));
        } finally {
            // Another server's start replaced the shared tables; the test world's data comes back.
            TestWorld.server().reloadResources();
        }
    }
}
