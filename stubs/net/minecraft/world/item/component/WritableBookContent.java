// Stand-in for Minecraft 1.21.1's WritableBookContent: only what the lifepath mod calls.
package net.minecraft.world.item.component;

import java.util.List;

public record WritableBookContent(List<String> pages) {}
