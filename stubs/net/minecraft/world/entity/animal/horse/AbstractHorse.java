// Stand-in for Minecraft 1.21.1's AbstractHorse: only what the lifepath mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Horses take their food through {@link #fedFood} rather than the animal love rule. */
public abstract class AbstractHorse extends Animal {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.isEmpty() && this.isFood(stack)) return this.fedFood(player, stack);
        return super.mobInteract(player, hand);
    }

    /** Eats the food (one item used up in survival). */
    protected InteractionResult fedFood(Player player, ItemStack stack) {
        boolean eaten = this.handleEating(player, stack);
        if (eaten && !player.isCreative()) stack.shrink(1);
        return eaten ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /** An adult that can fall in love does so; the food is eaten either way. */
    protected boolean handleEating(Player player, ItemStack stack) {
        // Any food starts love here; in the game only golden food does, and food with no effect is
        // not eaten.
        if (!this.level().isClientSide() && this.getAge() == 0 && this.canFallInLove()) this.setInLove(player);
        return true;
    }
}
