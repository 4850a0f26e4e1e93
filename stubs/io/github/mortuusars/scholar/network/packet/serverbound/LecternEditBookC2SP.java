// Stand-in for Scholar's LecternEditBookC2SP: only what the lifepath mod's mixins call and read.
package io.github.mortuusars.scholar.network.packet.serverbound;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.block.entity.LecternBlockEntity;

/** The pages written into the book on a lectern; with a title the book is signed there. */
public record LecternEditBookC2SP(BlockPos lecternPos, List<String> pages, Optional<String> title) {
    /** Returns whether the edit was applied: it needs a writable book on the lectern. */
    public boolean handle(PacketFlow flow, Player player) {
        if (flow != PacketFlow.SERVERBOUND
                || !(player.level().getBlockEntity(lecternPos) instanceof LecternBlockEntity lectern)
                || !lectern.getBook().is(Items.WRITABLE_BOOK)) {
            return false;
        }
        ItemStack book = lectern.getBook().copy();
        if (title.isPresent()) {
            book = new ItemStack(Items.WRITTEN_BOOK);
            book.set(DataComponents.WRITTEN_BOOK_CONTENT,
                    new WrittenBookContent(title.get(), player.getScoreboardName(), List.copyOf(pages)));
        } else {
            book.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(List.copyOf(pages)));
        }
        lectern.setBook(book);
        return true;
    }
}
