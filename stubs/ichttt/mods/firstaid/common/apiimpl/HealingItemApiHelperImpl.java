// Stand-in for First Aid's HealingItemApiHelperImpl: only what the lifepath mod's mixins call.
package ichttt.mods.firstaid.common.apiimpl;

import ichttt.mods.firstaid.api.healing.ItemHealing;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HealingItemApiHelperImpl {
    /** Right-clicking a healing item starts its use (the body part is picked next); anything else passes. */
    public InteractionResultHolder<ItemStack> onItemRightClick(ItemHealing itemHealing, Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.is(itemHealing) ? InteractionResultHolder.success(stack) : InteractionResultHolder.pass(stack);
    }
}
