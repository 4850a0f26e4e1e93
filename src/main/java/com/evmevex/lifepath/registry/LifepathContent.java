/*
 * On each data reload, walks every namespace's lifepath/gates and lifepath/species JSON files and
 * decodes each one through its codec. The successes are collected into a map sorted by id string,
 * which is swapped into the table in one write, so readers see either the whole old set or the
 * whole new one.
 */
package com.evmevex.lifepath.registry;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.content.GateDefinition;
import com.evmevex.lifepath.content.SpeciesDefinition;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.Nullable;

/**
 * The server's data-driven content, read from {@code data/<ns>/lifepath/<kind>/<path>.json} as
 * {@code <ns>:<path>} on every data reload. A file that fails to decode is logged and left out, so
 * one bad file never takes the rest down.
 */
public final class LifepathContent {
    private LifepathContent() {}

    /** One kind of content by id, in id order so scans that stop at the first match are stable. */
    public static final class Table<T> {
        /**
         * Volatile and replaced wholesale, never mutated; empty until the first reload.
         */
        private volatile Map<ResourceLocation, T> entries = Map.of();

        public Map<ResourceLocation, T> all() {
            return entries;
        }

        @Nullable
        public T get(ResourceLocation id) {
            return entries.get(id);
        }
    }

    private static final Table<GateDefinition> GATES = new Table<>();
    private static final Table<SpeciesDefinition> SPECIES = new Table<>();

    public static Table<GateDefinition> gates() {
        return GATES;
    }

    public static Table<SpeciesDefinition> species() {
        return SPECIES;
    }

    /** Replaces every table with what the resource manager holds now. */
    public static void reload(ResourceManager manager) {
        // Gates decode in two steps: the file codec, then GateDefinition.fromFile with the id
        // taken from the path. Gates finish loading before species start, so for a moment new
        // gates sit beside old species.
        load(manager, "gates", GATES, (id, json) ->
                GateDefinition.fromFile(id, GateDefinition.GateFile.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow()));
        load(manager, "species", SPECIES, (id, json) ->
                SpeciesDefinition.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
    }

    private static <T> void load(ResourceManager manager, String kind, Table<T> table,
                                 BiFunction<ResourceLocation, JsonElement, T> decode) {
        String folder = LifepathMod.MOD_ID + "/" + kind;
        // Keys are ordered by their string form, namespace first: example:tools sorts before
        // lifepath:axes, and example:a before example:a/b.
        Map<ResourceLocation, T> loaded = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Map.Entry<ResourceLocation, Resource> file
                : manager.listResources(folder, path -> path.getPath().endsWith(".json")).entrySet()) {
            String path = file.getKey().getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getKey().getNamespace(),
                    path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = file.getValue().openAsReader()) {
                loaded.put(id, decode.apply(id, JsonParser.parseReader(reader)));
            } catch (Exception e) {
                LifepathMod.LOGGER.error("Skipping {} {}: {}", kind, id, e.getMessage());
            }
        }
        table.entries = Collections.unmodifiableMap(loaded);
        LifepathMod.LOGGER.info("Loaded {} {}", loaded.size(), kind);
    }
}
