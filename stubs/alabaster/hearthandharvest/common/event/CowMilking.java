// Stand-in for Hearth & Harvest's CowMilking: only what the lifepath mod's mixins call.
package alabaster.hearthandharvest.common.event;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Bottle milking: a glass bottle used on an adult cow comes back as a milk bottle. */
public class CowMilking {
    public static final Item MILK_BOTTLE = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("hearthandharvest", "milk_bottle"), new Item(new Item.Properties()));

    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        if (!(event.getTarget() instanceof Cow cow) || cow.isBaby() || !held.is(Items.GLASS_BOTTLE)) return;
        if (!player.isCreative()) held.shrink(1);
        if (!player.getInventory().add(new ItemStack(MILK_BOTTLE))) player.spawnAtLocation(new ItemStack(MILK_BOTTLE));
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(player.level().isClientSide()));
    }
}
