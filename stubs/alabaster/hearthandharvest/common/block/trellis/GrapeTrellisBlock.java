// Stand-in for Hearth & Harvest's GrapeTrellisBlock: only what the lifepath mod's mixins call.
package alabaster.hearthandharvest.common.block.trellis;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Grapes grown on a trellis; corn stalks harvest the same way. */
public class GrapeTrellisBlock extends Block {
    public static final GrapeTrellisBlock GRAPE_TRELLIS = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("hearthandharvest", "grape_trellis"),
            new GrapeTrellisBlock());

    /** Picks the grapes: they drop, and the vine starts over from its first stage. */
    public void harvestBlock(BlockState state, Level level, BlockPos pos, Player player, ItemStack usedHand) {
        if (level instanceof ServerLevel server) {
            Block.getDrops(state, server, pos, null, player, usedHand).forEach(drop -> Block.popResource(level, pos, drop));
        }
        level.setBlockAndUpdate(pos, defaultBlockState());
    }
}
