// Stand-in for Minecraft 1.21.1's Wolf: only what the lifepath mod calls.
package net.minecraft.world.entity.animal;

import java.util.stream.Stream;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    @Override
    public boolean isFood(ItemStack stack) {
        // The game's wolf food also holds cooked mutton, rabbit and rotten flesh.
        return Stream.of(Items.BEEF, Items.COOKED_BEEF, Items.PORKCHOP, Items.COOKED_PORKCHOP, Items.CHICKEN,
                Items.COOKED_CHICKEN, Items.MUTTON).anyMatch(stack::is);
    }
}
