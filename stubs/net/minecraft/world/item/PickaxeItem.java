// Stand-in for Minecraft 1.21.1's PickaxeItem: only what the lifepath mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

/** Harvests blocks that ask for a pickaxe of its tier or lower. */
public class PickaxeItem extends Item {
    private final Tiers tier;

    public PickaxeItem(Tiers tier, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        int needed = state.getBlock().requiredPickaxeLevel();
        // The game decides this from block tags; this stub compares numeric tier levels.
        return needed >= 0 && tier.level() >= needed;
    }
}
