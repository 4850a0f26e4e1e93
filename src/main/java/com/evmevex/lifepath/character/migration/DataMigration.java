package com.evmevex.lifepath.character.migration;

import net.minecraft.nbt.CompoundTag;

/**
 * One step of the character save-data migration pipeline. A migration upgrades a player's
 * persisted character data in place from {@link #fromVersion()} to {@link #toVersion()} as a raw
 * NBT transformation.
 */
public interface DataMigration {

    /** The version this migration upgrades from. */
    int fromVersion();

    /** The version this migration produces. */
    int toVersion();

    /** Upgrades {@code data} in place from {@link #fromVersion()} to {@link #toVersion()}. */
    void migrate(CompoundTag data);
}
