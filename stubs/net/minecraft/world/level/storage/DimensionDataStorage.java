// Stand-in for Minecraft 1.21.1's DimensionDataStorage: only what the lifepath mod calls.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data by name, each in {@code <folder>/<name>.snbt} (the tag's text form) under {@code data}. */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            // Unlike Minecraft, which keeps compressed binary .dat files, entries here are plain
            // SNBT text.
            Path file = folder.resolve(n + ".snbt");
            if (!Files.isRegularFile(file)) return factory.constructor().get();
            try {
                CompoundTag root = TagParser.parseTag(Files.readString(file, StandardCharsets.UTF_8));
                // The factory's data-fix type is ignored, so no data fixing runs, unlike
                // Minecraft.
                return factory.deserializer().apply(root.getCompound("data"), HolderLookup.Provider.EMPTY);
            } catch (IOException e) {
                // A read failure throws here; Minecraft logs it and starts from fresh data.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty entry. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            root.put("data", data.save(new CompoundTag(), HolderLookup.Provider.EMPTY));
            try {
                Files.createDirectories(folder);
                Files.writeString(folder.resolve(name + ".snbt"), root.toString(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
