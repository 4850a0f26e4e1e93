package com.evmevex.lifepath.character.persistence;

import com.evmevex.lifepath.LifepathMod;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-scoped ledger of players whose character was reset and who therefore owe a fresh
 * lifepath roll.
 *
 * <p>Stored in the overworld's data storage under {@value #DATA_NAME}, holding a UUID set.
 * {@link #consume(UUID)} removes an entry and reports whether it was present.
 */
public final class PendingResetsData extends SavedData {

    /** DataStorage id for the set. */
    public static final String DATA_NAME = "lifepath_pending_resets";

    private static final String TAG_PENDING = "pending";

    private static final Factory<PendingResetsData> FACTORY = new Factory<>(
            PendingResetsData::new,
            PendingResetsData::load,
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    /**
     * Insertion-ordered so saves list UUIDs in the order they were added; a duplicate add
     * collapses into one entry.
     */
    private final Set<UUID> pending = new LinkedHashSet<>();

    /** Fetches (creating on first access) the pending-resets set for {@code server}. */
    public static PendingResetsData get(MinecraftServer server) {
        // Kept in overworld storage so the server has a single ledger, whichever dimension a
        // player is in.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    static PendingResetsData load(CompoundTag tag, HolderLookup.Provider registries) {
        PendingResetsData data = new PendingResetsData();
        // A missing or differently-typed "pending" list reads as empty, so the set starts empty.
        for (Tag entry : tag.getList(TAG_PENDING, Tag.TAG_STRING)) {
            try {
                // A malformed entry is skipped with a warning instead of failing the load, and the
                // next save drops it.
                data.pending.add(UUID.fromString(entry.getAsString()));
            } catch (IllegalArgumentException e) {
                LifepathMod.LOGGER.warn("skipping malformed pending-reset entry '{}'", entry.getAsString());
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (UUID uuid : pending) {
            list.add(StringTag.valueOf(uuid.toString()));
        }
        tag.put(TAG_PENDING, list);
        return tag;
    }

    /** Records that {@code uuid} owes a re-roll, marking the storage dirty so it persists. */
    public void add(UUID uuid) {
        // Only marks dirty when the set actually changed, so re-adding a pending player triggers
        // no rewrite.
        if (pending.add(uuid)) setDirty();
    }

    /** Removes {@code uuid} and returns whether it was pending. */
    public boolean consume(UUID uuid) {
        // Marks dirty only when an entry was removed; consuming an absent UUID writes nothing.
        if (pending.remove(uuid)) {
            setDirty();
            return true;
        }
        return false;
    }

    /** Whether {@code uuid} currently owes a re-roll, without removing it. */
    public boolean isPending(UUID uuid) {
        return pending.contains(uuid);
    }

    /** Number of players currently awaiting a re-roll. */
    public int size() {
        return pending.size();
    }
}
