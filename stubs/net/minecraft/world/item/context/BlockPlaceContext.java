// Stand-in for Minecraft 1.21.1's BlockPlaceContext: only what the lifepath mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Where a block item places: the clicked block if it can be replaced, else the block on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.relativePos = getHitResult().getBlockPos().relative(getHitResult().getDirection());
        // The game passes this context to canBeReplaced, so the held item counts; this stub
        // ignores the item.
        this.replaceClicked = getLevel().getBlockState(getHitResult().getBlockPos()).canBeReplaced();
    }

    @Override
    public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }

    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(); }

    public boolean replacingClickedOnBlock() { return replaceClicked; }
}
