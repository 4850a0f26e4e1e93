// Stand-in for Minecraft 1.21.1's Resource: only what the lifepath mod calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of one pack. */
public class Resource {
    private final String packId;
    private final Path file;

    public Resource(String packId, Path file) { this.packId = packId; this.file = file; }

    public String sourcePackId() { return packId; }

    public InputStream open() throws IOException { return Files.newInputStream(file); }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }
}
