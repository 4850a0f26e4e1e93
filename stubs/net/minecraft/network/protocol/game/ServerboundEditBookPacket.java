// Stand-in for Minecraft 1.21.1's ServerboundEditBookPacket: only what the lifepath mod calls.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Optional;

/** A book edit from the client: the inventory slot, the pages, and a title when the book is signed. */
public record ServerboundEditBookPacket(int slot, List<String> pages, Optional<String> title) {}
