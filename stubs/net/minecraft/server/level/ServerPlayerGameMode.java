// Stand-in for Minecraft 1.21.1's ServerPlayerGameMode: only what the lifepath mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** What a player's clicks do on the server: use an item, use it on a block, break a block. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        return true;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    public boolean isCreative() { return gameModeForPlayer.isCreative(); }

    /** Right click in the air: the stack's use; a changed or used-up stack replaces the held one. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        // Unlike Minecraft, there is no cooldown check, and creative mode does not restore the
        // stack's count or damage.
        InteractionResultHolder<ItemStack> holder = stack.use(level, player, hand);
        ItemStack result = holder.getObject();
        if (result != stack) player.setItemInHand(hand, result);
        if (result.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return holder.getResult();
    }

    /** Right click on a block: the block's own use first, then the held stack's {@code useOn}. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        BlockState state = level.getBlockState(hit.getBlockPos());
        // Unlike Minecraft, sneaking with an item in hand does not skip the block's own use, and
        // cooldowns are not checked.
        ItemInteractionResult blockResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
        if (blockResult.consumesAction()) return blockResult.result();
        if (blockResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult plain = state.useWithoutItem(level, player, hit);
            if (plain.consumesAction()) return plain;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        UseOnContext context = new UseOnContext(player, hand, hit);
        int count = stack.getCount();
        InteractionResult result = stack.useOn(context);
        if (isCreative()) stack.setCount(count);
        return result;
    }

    /** Breaks the block; in survival the held tool wears and, if it is right for the block, the drops fall. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        // Unlike Minecraft, the held item's canAttackBlock, adventure-mode and game-master-block
        // checks are skipped, and block.destroy is not called after removal.
        BlockState destroyed = block.playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        if (isCreative()) return true;
        ItemStack tool = player.getMainHandItem();
        ItemStack toolBefore = tool.copy();
        boolean correctTool = player.hasCorrectToolForDrops(destroyed);
        tool.mineBlock(level, destroyed, pos, player);
        if (removed && correctTool) block.playerDestroy(level, player, pos, destroyed, blockEntity, toolBefore);
        return true;
    }
}
