// Stand-in for Minecraft 1.21.1's Potion: only what the lifepath mod calls.
package net.minecraft.world.item.alchemy;

public class Potion {
    private final String name;

    public Potion(String name) { this.name = name; }

    @Override public String toString() { return "Potion[" + name + "]"; }
}
