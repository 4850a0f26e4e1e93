// Stand-in for Hearth & Harvest's ChickenPlucking: only what the lifepath mod's mixins call.
package alabaster.hearthandharvest.common.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Plucking: shears used on an adult chicken pull a feather and wear the shears. */
public class ChickenPlucking {
    public static void onPlayerInteractEntity(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        if (!(event.getTarget() instanceof Chicken chicken) || chicken.isBaby() || !held.is(Items.SHEARS)) return;
        chicken.spawnAtLocation(new ItemStack(Items.FEATHER));
        held.hurtAndBreak(1, player,
                event.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(player.level().isClientSide()));
    }
}
