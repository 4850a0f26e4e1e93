// Stand-in for Minecraft 1.21.1's NameTagItem: only what the lifepath mod calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class NameTagItem extends Item {
    public NameTagItem(Properties properties) { super(properties); }

    /** A named tag gives its name to a creature (not a player) and is used up. */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name == null || target instanceof Player) return InteractionResult.PASS;
        if (!player.level().isClientSide() && target.isAlive()) {
            // The game also marks a named Mob persistent so it won't despawn; this stub only sets
            // the name.
            target.setCustomName(name);
            stack.shrink(1);
        }
        return InteractionResult.sidedSuccess(player.level().isClientSide());
    }
}
