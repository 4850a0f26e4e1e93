// Stand-in for First Aid's MessageApplyHealingItem: only what the lifepath mod's mixins call and read.
package ichttt.mods.firstaid.common.network;

import ichttt.mods.firstaid.api.enums.EnumPlayerPart;
import ichttt.mods.firstaid.api.healing.ItemHealing;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** The player applies the healing item in a hand to one body part. */
public class MessageApplyHealingItem {
    private final EnumPlayerPart part;
    private final InteractionHand hand;

    public MessageApplyHealingItem(EnumPlayerPart part, InteractionHand hand) {
        this.part = part;
        this.hand = hand;
    }

    public static class Handler {
        /** Uses up one of the healing items on the part. */
        public static void onMessage(MessageApplyHealingItem message, IPayloadContext ctx) {
            Player player = ctx.player();
            ItemStack stack = player.getItemInHand(message.hand);
            if (stack.getItem() instanceof ItemHealing && message.part != null) stack.shrink(1);
        }
    }
}
