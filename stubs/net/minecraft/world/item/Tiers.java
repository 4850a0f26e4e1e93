// Stand-in for Minecraft 1.21.1's Tiers: only what the lifepath mod calls.
package net.minecraft.world.item;

/** Tool tiers; {@code level} is the harvest level ores ask for (stone 1, iron 2, diamond 3). */
public enum Tiers {
    WOOD(0, 59), STONE(1, 131), IRON(2, 250), DIAMOND(3, 1561), GOLD(0, 32), NETHERITE(4, 2031);

    private final int level;
    private final int uses;

    Tiers(int level, int uses) { this.level = level; this.uses = uses; }

    /**
     * The game's Tiers has no numeric level and uses block tags instead.
     */
    public int level() { return level; }

    public int getUses() { return uses; }
}
