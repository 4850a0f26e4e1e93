// Stand-in for Minecraft 1.21.1's TagLoader: only what the lifepath mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads {@code data/<ns>/tags/<block|item|entity_type>/<path>.json} from every pack in order
 * ({@code "replace": true} drops what earlier packs gave), resolves {@code #tag} entries and binds
 * the result to the built-in registries, where an entry registered later still gets its tags.
 */
public final class TagLoader {
    private TagLoader() {}

    public static void loadAll(ResourceManager manager) {
        load(manager, "block", BuiltInRegistries.BLOCK);
        load(manager, "item", BuiltInRegistries.ITEM);
        load(manager, "entity_type", BuiltInRegistries.ENTITY_TYPE);
    }

    private static void load(ResourceManager manager, String kind, DefaultedRegistry<?> registry) {
        String folder = "tags/" + kind;
        Map<ResourceLocation, List<String>> raw = new HashMap<>();
        manager.listResourceStacks(folder, id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
            String path = file.getPath();
            ResourceLocation tagId = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(folder.length() + 1, path.length() - 5));
            List<String> entries = raw.computeIfAbsent(tagId, k -> new ArrayList<>());
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // The "required" flag of an object entry is ignored, unlike Minecraft,
                        // which drops missing optional entries.
                        entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                    }
                } catch (Exception e) {
                    // Throws, unlike Minecraft, which logs a bad tag file and goes on without it.
                    throw new IllegalStateException("Bad tag file " + file + " in " + resource.sourcePackId(), e);
                }
            }
        });
        Map<ResourceLocation, Set<ResourceLocation>> resolved = new HashMap<>();
        for (ResourceLocation tagId : raw.keySet()) {
            Set<ResourceLocation> members = new LinkedHashSet<>();
            resolve(tagId, raw, members, new HashSet<>());
            resolved.put(tagId, members);
        }
        registry.bindTags(resolved);
    }

    private static void resolve(ResourceLocation tagId, Map<ResourceLocation, List<String>> raw,
                                Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        // A cycle or a reference to a missing tag just adds nothing here, unlike Minecraft, where
        // such a tag fails to load.
        if (!seen.add(tagId)) return;
        for (String entry : raw.getOrDefault(tagId, List.of())) {
            if (entry.startsWith("#")) resolve(ResourceLocation.parse(entry.substring(1)), raw, out, seen);
            else out.add(ResourceLocation.parse(entry));
        }
    }
}
