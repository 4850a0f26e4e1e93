// Stand-in for Brewin' and Chewin's EMIFillPouringRecipeServerboundPacket: only what the lifepath mod's mixins call.
package umpaz.brewinandchewin.common.network.serverbound;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import umpaz.brewinandchewin.common.block.entity.KegBlockEntity;

/** EMI's pouring-recipe fill: pours {@code count} servings from the keg at {@code pos} into the held containers. */
public record EMIFillPouringRecipeServerboundPacket(BlockPos pos, int count) {
    /**
     * NeoForge would queue the work for the server thread; packets here already arrive on it, so it
     * runs at once. It is an instance lambda taking the player first (javac names it lambda$handle$0).
     */
    public void handle(IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;
        Runnable work = () -> {
            if (player.level().getBlockEntity(pos) instanceof KegBlockEntity keg) {
                for (ItemStack serving : keg.extractInGui(player.getMainHandItem(), count)) {
                    player.getInventory().add(serving);
                }
            }
        };
        work.run();
    }
}
