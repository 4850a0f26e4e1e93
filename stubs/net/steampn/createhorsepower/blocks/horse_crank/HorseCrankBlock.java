// Stand-in for Create Horse Power's HorseCrankBlock: only what the lifepath mod's mixins call.
package net.steampn.createhorsepower.blocks.horse_crank;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.LeadItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The crank a horse walks around: a player who leads mobs ties them to it. */
public class HorseCrankBlock extends Block {
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return LeadItem.bindPlayerMobs(player, level, pos);
    }
}
