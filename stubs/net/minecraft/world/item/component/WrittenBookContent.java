// Stand-in for Minecraft 1.21.1's WrittenBookContent: only what the lifepath mod calls.
package net.minecraft.world.item.component;

import java.util.List;

public record WrittenBookContent(String title, String author, List<String> pages) {}
