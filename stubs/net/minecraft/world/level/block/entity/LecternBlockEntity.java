// Stand-in for Minecraft 1.21.1's LecternBlockEntity: only what the lifepath mod's jobs call.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The book lying on a lectern. */
public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;

    public LecternBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public ItemStack getBook() { return book; }

    public boolean hasBook() { return !book.isEmpty(); }

    /**
     * Unlike Minecraft, setting a book here neither resets nor tracks a page or page count.
     */
    public void setBook(ItemStack book) {
        this.book = book;
        setChanged();
    }
}
