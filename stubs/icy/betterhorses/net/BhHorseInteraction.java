// Stand-in for Icy's Better Horses' BhHorseInteraction: only what the lifepath mod's mixins call.
package icy.betterhorses.net;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BhHorseInteraction {
    /** One held item goes into the first free slot of the horse's gear; a horse with full gear refuses it. */
    public static InteractionResult equipGearFromHand(AbstractHorse horse, SimpleContainer gear, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty() || !horse.isAlive()) return InteractionResult.PASS;
        for (int slot = 0; slot < gear.getContainerSize(); slot++) {
            if (gear.getItem(slot).isEmpty()) {
                gear.setItem(slot, held.split(1));
                return InteractionResult.sidedSuccess(player.level().isClientSide());
            }
        }
        return InteractionResult.FAIL;
    }
}
