package com.evmevex.lifepath.compat.esquisse;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * Hand-rolled bridge for Esquisse, a pencil-sketching mod without an event
 * bus. Its two save moments are reproduced here:
 *
 * <ul>
 *   <li><b>Sketch save</b> &rarr; a crafting event on the sketchbook
 *       ({@code SKETCHBOOK}), carrying the drawn-pixel count.</li>
 *   <li><b>Page tear</b> &rarr; a crafting event on the sketched page
 *       ({@code SKETCHED_PAGE}), only for a page that holds a sketch.</li>
 * </ul>
 *
 * Reflective and entirely optional: Esquisse types are only reached through
 * reflection. Automation players never earn.
 */
public final class EsquisseSketching {

    private EsquisseSketching() {}

    private static final ResourceLocation SKETCHBOOK =
            ResourceLocation.fromNamespaceAndPath("esquissemod", "sketchbook");
    private static final ResourceLocation SKETCHED_PAGE =
            ResourceLocation.fromNamespaceAndPath("esquissemod", "sketched_page");

    /** A sketch save happened — emit by pencil/eraser pixels, sketchbook item. */
    public static void emitSketchSave(Object ctx, Object payload) {
        // Contexts without a readable player and automation players are dropped before any item or
        // payload is read.
        if (!(playerOf(ctx) instanceof ServerPlayer player) || isAutomation(player)) return;
        ItemStack book = sketchbookInHand(player);
        // For example, 120 pencil pixels and 30 eraser pixels give 150, sent as meta "pixels" =
        // "150". A missing or non-int accessor counts as 0.
        int pixels = intCall(payload, "pencilPixels") + intCall(payload, "eraserPixels");
        // Both pencil and eraser pixels count, on the book the player holds.
        if (book.isEmpty() || pixels <= 0
                || !pageExists(book, intCall(payload, "pageIndex"))) return;
        emit(player, SKETCHBOOK, Map.of("pixels", Integer.toString(pixels)));
    }

    /** A sketch-laden page was torn out — emit on the page item. */
    public static void emitTearPage(Object ctx, Object payload) {
        if (!(playerOf(ctx) instanceof ServerPlayer player) || isAutomation(player)) return;
        ItemStack book = sketchbookInHand(player);
        int pageIndex = intCall(payload, "pageIndex");
        // No tearable page, no grant. An empty sketch earns nothing.
        List<?> pages = book.isEmpty() ? null : pages(book);
        // pages is null when no sketchbook is held, the component type could not be resolved, or
        // the book has no pages component.
        if (pages == null || pageIndex < 0 || pageIndex >= pages.size()
                || isEmptySketch(pages.get(pageIndex))) {
            return;
        }
        emit(player, SKETCHED_PAGE, Map.of());
    }

    private static void emit(ServerPlayer player, ResourceLocation itemId, Map<String, String> meta) {
        ActivityDispatcher.publish(ActivityEvents.crafting(
                player, itemId, itemTags(itemId), meta, ActivityEvent.Cause.PLAYER));
    }

    @Nullable
    private static Player playerOf(Object ctx) {
        if (ctx == null) return null;
        try {
            // Any reflective failure or non-Player result yields null, which callers treat as no
            // player.
            Object p = ctx.getClass().getMethod("player").invoke(ctx);
            return p instanceof Player pl ? pl : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The main hand is checked first, so a sketchbook there wins over one in the off hand.
     */
    private static ItemStack sketchbookInHand(Player player) {
        ItemStack main = player.getMainHandItem();
        if (isSketchbook(main)) return main;
        ItemStack off = player.getOffhandItem();
        return isSketchbook(off) ? off : ItemStack.EMPTY;
    }

    private static boolean isSketchbook(ItemStack stack) {
        return !stack.isEmpty()
                && SKETCHBOOK.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /** Whether the book holds a page at {@code pageIndex}. */
    private static boolean pageExists(ItemStack book, int pageIndex) {
        List<?> pages = pages(book);
        return pages != null && pageIndex >= 0 && pageIndex < pages.size();
    }

    /** The book's {@code SKETCHBOOK_PAGES} component type, resolved
     *  reflectively once (the component classes live in the optional jar). */
    @Nullable
    private static volatile DataComponentType<?> pagesType;
    private static volatile boolean pagesTypeResolved;

    @Nullable
    private static List<?> pages(ItemStack book) {
        // Double-checked lazy init: pagesType is written before the volatile flag, so a thread
        // that sees the flag set also sees the resolved type.
        if (!pagesTypeResolved) {
            synchronized (EsquisseSketching.class) {
                if (!pagesTypeResolved) {
                    try {
                        Object supplier = Class.forName(
                                        "net.avizvul.esquissemod.component.ModDataComponents")
                                .getField("SKETCHBOOK_PAGES").get(null);
                        if (supplier instanceof Supplier<?> s
                                && s.get() instanceof DataComponentType<?> type) {
                            pagesType = type;
                        }
                    } catch (Throwable ignored) {
                        // leave null; callers skip (no Esquisse, no grants)
                    }
                    // Set even when resolution failed, so the reflective lookup runs at most once
                    // and later calls return null straight away.
                    pagesTypeResolved = true;
                }
            }
        }
        DataComponentType<?> type = pagesType;
        if (type == null) return null;
        try {
            Object value = book.getOrDefault(type, null);
            return value instanceof List<?> list ? list : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** A page counts as empty when its {@code isEmpty()} says so or cannot be read. */
    private static boolean isEmptySketch(@Nullable Object page) {
        if (page == null) return true;
        try {
            Object empty = page.getClass().getMethod("isEmpty").invoke(page);
            // A result that is not a Boolean also counts as empty.
            return !(empty instanceof Boolean b) || b;
        } catch (Throwable t) {
            return true; // fail closed: nothing to tear, nothing earned
        }
    }

    /**
     * Any failure or non-Integer result reads as 0, so absent pixel accessors leave nothing to
     * credit.
     */
    private static int intCall(Object owner, String accessor) {
        try {
            Object v = owner.getClass().getMethod(accessor).invoke(owner);
            return v instanceof Integer i ? i : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    private static Set<ResourceLocation> itemTags(ResourceLocation itemId) {
        // The item registry resolves unknown ids to air, so an unregistered item yields an empty
        // tag set.
        Item item = BuiltInRegistries.ITEM.get(itemId);
        if (item == null || item == Items.AIR) return Set.of();
        return new ItemStack(item).getTags()
                .map(TagKey::location)
                .collect(Collectors.toSet());
    }

    private static boolean isAutomation(Player player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            // Fail closed: when automation can't be checked, no earning.
            return true;
        }
    }
}
