/*
 * Sends LecternEditBookC2SP packets to a lectern holding a writable book. An edit that the handler
 * accepts, with a title, must publish one crafting activity for a written book with the lectern as
 * station. A refused edit must publish nothing. The return value of handle is asserted too, which
 * ties each event to whether the packet was accepted.
 */
package com.evmevex.lifepath.craft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import io.github.mortuusars.scholar.network.packet.serverbound.LecternEditBookC2SP;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.LecternBlockEntity;

import org.junit.jupiter.api.Test;

class LecternEditTest {

    @Test
    void aHandledLecternEditPublishesTheBookAndARefusedOneNothing() {
        ServerPlayer player = TestWorld.join();
        BlockPos pos = new BlockPos(40, 64, 0);
        LecternBlockEntity lectern = new LecternBlockEntity(pos, Blocks.LECTERN.defaultBlockState());
        lectern.setBook(new ItemStack(Items.WRITABLE_BOOK));
        // The packet names only a position, so the lectern is put into the level at pos for the
        // handler to find.
        TestWorld.level().setBlockEntity(lectern);
        try (var events = new TestWorld.Events()) {
            // The title Log signs the book, which is why the expected source is written_book
            // rather than the writable book placed on the lectern.
            assertTrue(new LecternEditBookC2SP(pos, List.of("Day one"), Optional.of("Log")).handle(PacketFlow.SERVERBOUND, player));
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.CRAFTING, e.type());
            assertEquals("minecraft:written_book", e.sourceId().toString());
            assertEquals(Map.of("station", "lectern"), e.meta());
            events.list.clear();
            // Signed now, so a further edit is refused.
            assertFalse(new LecternEditBookC2SP(pos, List.of("Day two"), Optional.empty()).handle(PacketFlow.SERVERBOUND, player));
            assertEquals(List.of(), events.list);
        }
    }
}
