// Stand-in for Productive Farming's EventHandler: only what the lifepath mod's mixins call and read.
package cy.jdkdigital.productivefarming.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class EventHandler {
    /** A player using an item on a block: the shape of the loader's right-click-block event that is read here. */
    public static class ItemUseEvent {
        private final Player entity;
        private final Level level;
        private final BlockPos pos;
        private final ItemStack itemStack;

        public ItemUseEvent(Player entity, Level level, BlockPos pos, ItemStack itemStack) {
            this.entity = entity;
            this.level = level;
            this.pos = pos;
            this.itemStack = itemStack;
        }

        public Player getEntity() {
            return entity;
        }
    }

    /** A seed used on a block is planted on top of it, on the server, when that spot is free. */
    public static void itemUseEvent(ItemUseEvent event) {
        if (!(event.level instanceof ServerLevel level) || !(event.itemStack.getItem() instanceof BlockItem seed)) return;
        BlockPos above = event.pos.above();
        if (level.getBlockState(above).isAir()
                && level.setBlockAndUpdate(above, seed.getBlock().defaultBlockState()) && !event.entity.isCreative()) {
            event.itemStack.shrink(1);
        }
    }

    /** Wolf armor: the owner puts a held armor piece on a tame wolf whose slot for it is free. */
    public static void onPlayerInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        if (!(event.getTarget() instanceof Wolf wolf) || !player.getUUID().equals(wolf.getOwnerUUID())
                || !(held.getItem() instanceof ArmorItem) || !wolf.canTakeItem(held)) return;
        wolf.setItemSlot(wolf.getEquipmentSlotForItem(held), held.split(1));
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(player.level().isClientSide()));
    }
}
