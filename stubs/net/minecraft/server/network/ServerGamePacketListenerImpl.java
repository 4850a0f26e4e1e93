// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl: only what the lifepath mod calls.
package net.minecraft.server.network;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;

/** A joined player's connection; the stand-in handles the packets the mod hooks. */
public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Writes the pages into the writable book in the slot or, with a title, signs it into a written book. */
    public void handleEditBook(ServerboundEditBookPacket packet) {
        int slot = packet.slot();
        if (!Inventory.isHotbarSlot(slot) && slot != 40) return;
        ItemStack book = player.getInventory().getItem(slot);
        if (!book.is(Items.WRITABLE_BOOK)) return;
        // Applied at once, without Minecraft's text filtering step.
        List<String> pages = List.copyOf(packet.pages());
        if (packet.title().isPresent()) {
            // A fresh stack; Minecraft carries the writable book's other components over.
            ItemStack written = new ItemStack(Items.WRITTEN_BOOK);
            written.set(DataComponents.WRITTEN_BOOK_CONTENT,
                    new WrittenBookContent(packet.title().get(), player.getScoreboardName(), pages));
            player.getInventory().setItem(slot, written);
        } else {
            book.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(pages));
        }
    }
}
