// Stand-in for First Aid's EventHandler: only what the lifepath mod's mixins call.
package ichttt.mods.firstaid.common;

import ichttt.mods.firstaid.api.healing.ItemHealing;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EventHandler {
    /** Who is being rescued, with the rescuer's hand. */
    public static class InteractionTarget {
        private final Player patient;
        private final InteractionHand hand;

        public InteractionTarget(Player patient, InteractionHand hand) {
            this.patient = patient;
            this.hand = hand;
        }
    }

    /** A rescue takes a healing item in the rescuer's hand; without one it fails quietly. */
    public static void completeRescue(ServerPlayer rescuer, InteractionTarget target) {
        ItemStack held = rescuer.getItemInHand(target.hand);
        if (!(held.getItem() instanceof ItemHealing) || !target.patient.isAlive()) return;
        held.shrink(1);
        rescuer.displayClientMessage(Component.translatable("firstaid.gui.rescued"), true);
    }

    /** A player holding a defibrillator revives themselves with it. */
    public static void attemptSelfDefibrillator(ServerPlayer player) {
        ItemStack held = player.getMainHandItem();
        if (!held.is(ItemHealing.DEFIBRILLATOR)) return;
        held.shrink(1);
        player.displayClientMessage(Component.translatable("firstaid.gui.defibrillated"), true);
    }
}
