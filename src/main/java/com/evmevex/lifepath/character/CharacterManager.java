/*
 * Stores each player's character record in a concurrent map keyed by UUID; lookups and
 * replacements may come from any thread, and nothing here writes records to disk.
 */
package com.evmevex.lifepath.character;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** The server's authoritative character records, held in memory by player UUID. */
public final class CharacterManager {
    private CharacterManager() {}

    private static final Map<UUID, PlayerCharacterData> CHARACTERS = new ConcurrentHashMap<>();

    /** Null while the player has no character, which every gate treats as nothing to enforce. */
    @Nullable
    public static PlayerCharacterData getCharacter(ServerPlayer player) {
        return CHARACTERS.get(player.getUUID());
    }

    /** The one seam where character creation hands the finished record over. */
    public static void setCharacter(ServerPlayer player, PlayerCharacterData data) {
        // Replaces any earlier record for the same UUID; a null record throws, since
        // ConcurrentHashMap refuses null values.
        CHARACTERS.put(player.getUUID(), data);
    }
}
