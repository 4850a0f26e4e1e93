/*
 * Turns server-side book edits into crafting activity events published through ActivityDispatcher.
 * Both entry points drop automation players and report the written-book id when the edit carries a
 * title, or the writable-book id when it does not. Each event carries a station of lectern or
 * hand, and the shared emit step looks up the chosen item's registry tags so listeners see the
 * tags a real stack of that book would carry.
 */
package com.evmevex.lifepath.compat.scholar;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ScholarScribing {

    private ScholarScribing() {}

    /**
     * A title on an edit packet means the book is being signed, so the event reports the written
     * book instead of the writable one.
     */
    private static final ResourceLocation WRITABLE_BOOK = ResourceLocation.withDefaultNamespace("writable_book");
    private static final ResourceLocation WRITTEN_BOOK = ResourceLocation.withDefaultNamespace("written_book");

    public static void emitLecternEdit(Object packet, Player player, boolean handled) {
        // Only edits the caller reports as handled, and only by server-side players, produce an
        // event.
        if (!handled || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (isAutomation(serverPlayer)) {
            return;
        }
        emit(serverPlayer, hasTitle(packet) ? WRITTEN_BOOK : WRITABLE_BOOK, Map.of("station", "lectern"));
    }

    public static void emitBookEdit(ServerPlayer player, ServerboundEditBookPacket packet) {
        if (isAutomation(player)) {
            return;
        }
        // The edited slot must still hold a writable book; any other item there means no event.
        if (!player.getInventory().getItem(packet.slot()).is(Items.WRITABLE_BOOK)) {
            return;
        }
        emit(player, packet.title().isPresent() ? WRITTEN_BOOK : WRITABLE_BOOK, Map.of("station", "hand"));
    }

    private static void emit(ServerPlayer player, ResourceLocation bookId, Map<String, String> meta) {
        ActivityDispatcher.publish(ActivityEvents.crafting(
                player, bookId, itemTags(bookId), meta, ActivityEvent.Cause.PLAYER));
    }

    private static Set<ResourceLocation> itemTags(ResourceLocation itemId) {
        Item item = BuiltInRegistries.ITEM.get(itemId);
        // Unknown ids and air both give an empty tag set instead of the tags of air.
        if (item == null || item == Items.AIR) {
            return Set.of();
        }
        return new ItemStack(item).getTags()
                .map(TagKey::location)
                .collect(Collectors.toSet());
    }

    // The lectern packet type is only known at runtime, so its title is read reflectively.
    private static boolean hasTitle(Object packet) {
        try {
            Object title = packet.getClass().getMethod("title").invoke(packet);
            // Only a non-empty Optional counts as a title; a missing method, a thrown call or any
            // other return type reads as untitled, so the event falls back to the writable book.
            return title instanceof Optional<?> o && o.isPresent();
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean isAutomation(Player player) {
        try {
            // An uninitialised platform counts as not automation, while any throw during the check
            // counts as automation and suppresses the event.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
