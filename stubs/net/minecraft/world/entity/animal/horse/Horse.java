// Stand-in for Minecraft 1.21.1's Horse: only what the lifepath mod calls.
package net.minecraft.world.entity.animal.horse;

import java.util.stream.Stream;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> type, Level level) { super(type, level); }

    @Override
    public boolean isFood(ItemStack stack) {
        // Lacks the golden apples found in the game's horse food.
        return Stream.of(Items.WHEAT, Items.SUGAR, Items.HAY_BLOCK, Items.APPLE, Items.GOLDEN_CARROT).anyMatch(stack::is);
    }
}
