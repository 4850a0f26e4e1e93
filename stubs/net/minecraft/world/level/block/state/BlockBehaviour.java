// Stand-in for Minecraft 1.21.1's BlockBehaviour: only what the lifepath mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** What a block does when used; reached through its {@link BlockState}. */
public abstract class BlockBehaviour {
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropXp) {}

    /**
     * Only air counts as replaceable here; in Minecraft, blocks whose properties are marked
     * replaceable, such as tall grass, also do.
     */
    protected boolean canBeReplaced(BlockState state) { return state.isAir(); }

    /** How a block is made; the stand-in keeps only the harvest rule. */
    public static class Properties {
        private boolean requiresCorrectTool;

        public static Properties of() { return new Properties(); }

        /** Drops only for a right tool (a pickaxe, in the stand-in). */
        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectTool = true;
            return this;
        }

        /**
         * Hardness and blast resistance are ignored here, unlike Minecraft, which stores them.
         */
        public Properties strength(float destroyTime, float explosionResistance) { return this; }

        public Properties strength(float strength) { return this; }

        public Properties noOcclusion() { return this; }

        public boolean requiresCorrectTool() { return requiresCorrectTool; }
    }
}
