// Stand-in for Productive Farming's ProductiveCropBlock: only what the lifepath mod's mixins call.
package cy.jdkdigital.productivefarming.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A crop picked by hand once ripe, which then grows again from its first stage. */
public class ProductiveCropBlock extends CropBlock {
    public static final ProductiveCropBlock CROP = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("productivefarming", "crop"),
            new ProductiveCropBlock());

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!isMaxAge(state)) return InteractionResult.PASS;
        if (level instanceof ServerLevel server) {
            Block.getDrops(state, server, pos, null, player, ItemStack.EMPTY).forEach(drop -> Block.popResource(level, pos, drop));
        }
        level.setBlockAndUpdate(pos, getStateForAge(0));
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
