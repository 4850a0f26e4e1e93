// Stand-in for Minecraft 1.21.1's HoneyBottleItem: only what the lifepath mod's jobs reach.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A food that is drunk: its use starts through {@link ItemUtils#startUsingInstantly}, not {@link Item#use}'s eating. */
public class HoneyBottleItem extends Item {
    /**
     * No poison cure or bottle return on finishing, unlike Minecraft.
     */
    public HoneyBottleItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }
}
