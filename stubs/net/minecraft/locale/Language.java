// Stand-in for Minecraft 1.21.1's Language: only what the lifepath mod calls.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.MultiPackResourceManager;

/** en_us strings from every class-path {@code assets/<ns>/lang/en_us.json}, read once. */
public final class Language {
    private static Language instance;
    private final Map<String, String> strings;

    private Language(Map<String, String> strings) { this.strings = strings; }

    public static synchronized Language getInstance() {
        if (instance == null) {
            Map<String, String> strings = new HashMap<>();
            for (Path assets : MultiPackResourceManager.classPathRoots("assets")) {
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        Path file = ns.resolve("lang").resolve("en_us.json");
                        if (!Files.isRegularFile(file)) continue;
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                } catch (Exception e) {
                    // An unreadable or malformed file stops loading with this exception, where the
                    // game logs the error and carries on.
                    throw new IllegalStateException("Cannot read language files under " + assets, e);
                }
            }
            instance = new Language(strings);
        }
        return instance;
    }

    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }

    public boolean has(String key) { return strings.containsKey(key); }
}
