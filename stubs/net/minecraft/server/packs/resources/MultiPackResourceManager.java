// Stand-in for Minecraft 1.21.1's MultiPackResourceManager: only what the lifepath mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Packs are folders that hold namespace folders ({@code .../data}); the stand-in server stacks
 * every class-path root's {@code data/} under the world's {@code datapacks/<pack>/data/}.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final List<Path> packs;

    public MultiPackResourceManager(List<Path> packs) { this.packs = List.copyOf(packs); }

    /** The {@code top} folder ({@code data} or {@code assets}) of every class-path root, folders and jars. */
    public static List<Path> classPathRoots(String top) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(MultiPackResourceManager.class.getClassLoader().getResources(top))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // opened by an earlier call
                    }
                }
                roots.add(Path.of(uri));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list class-path " + top + " folders", e);
        }
        return roots;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(packs.get(i).toString(), file));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        // Sorted by the ns:path text, unlike Minecraft, whose ResourceLocation order compares
        // paths first and namespaces only on a tie.
        Map<ResourceLocation, Resource> top = new TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        listResourceStacks(folder, filter).forEach((id, stack) -> top.put(id, stack.get(stack.size() - 1)));
        return top;
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String folder, Predicate<ResourceLocation> filter) {
        // Kept in the order files are met, pack by pack, unlike Minecraft, which sorts this map by
        // id as well.
        Map<ResourceLocation, List<Resource>> found = new LinkedHashMap<>();
        for (Path pack : packs) {
            if (!Files.isDirectory(pack)) continue;
            try (Stream<Path> namespaces = Files.list(pack)) {
                for (Path nsDir : namespaces.filter(Files::isDirectory).toList()) {
                    String ns = nsDir.getFileName().toString().replace("/", "");
                    Path base = nsDir.resolve(folder);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        // Files ending in .mcmeta are listed like any other, unlike Minecraft,
                        // which keeps them out as metadata.
                        for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                            String path = nsDir.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, path);
                            if (filter.test(id)) {
                                found.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(pack.toString(), file));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
