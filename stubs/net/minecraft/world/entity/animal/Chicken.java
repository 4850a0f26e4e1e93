// Stand-in for Minecraft 1.21.1's Chicken: only what the lifepath mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }

    @Override
    public boolean isFood(ItemStack stack) {
        // Only wheat seeds; the game's chicken food also holds the other seeds.
        return java.util.stream.Stream.of(Items.WHEAT_SEEDS).anyMatch(stack::is);
    }
}
