// Stand-in for Minecraft 1.21.1's Pig: only what the lifepath mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    @Override
    public boolean isFood(ItemStack stack) {
        // Beetroot is missing from the game's pig food.
        return java.util.stream.Stream.of(Items.CARROT, Items.POTATO).anyMatch(stack::is);
    }
}
