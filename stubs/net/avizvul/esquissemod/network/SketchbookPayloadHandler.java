// Stand-in for Esquisse's SketchbookPayloadHandler: only what the lifepath mod's mixins call.
package net.avizvul.esquissemod.network;

import java.util.ArrayList;
import java.util.List;

import net.avizvul.esquissemod.component.ModDataComponents;
import net.avizvul.esquissemod.component.SketchPage;
import net.avizvul.esquissemod.item.ModItems;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server side of the sketchbook packets. NeoForge would queue each handler's work for the server
 * thread; packets here already arrive on it, so the work runs at once.
 */
public final class SketchbookPayloadHandler {
    private SketchbookPayloadHandler() {}

    public static void handleData(SketchbookSavePayload payload, IPayloadContext context) {
        Runnable work = () -> save(context, payload);
        work.run();
    }

    public static void handleTearPage(TearPagePayload payload, IPayloadContext context) {
        Runnable work = () -> tear(context, payload);
        work.run();
    }

    /** Draws the saved strokes onto the page of the sketchbook in hand. */
    private static void save(IPayloadContext context, SketchbookSavePayload payload) {
        ItemStack book = sketchbook(context.player());
        List<SketchPage> pages = pages(book);
        int i = payload.pageIndex();
        if (i < 0 || i >= pages.size()) return;
        pages.set(i, pages.get(i).draw(payload.pencilPixels(), payload.eraserPixels()));
        book.set(ModDataComponents.SKETCHBOOK_PAGES.get(), List.copyOf(pages));
    }

    /** Takes the page out of the book; a page with a sketch on it becomes a sketched page item. */
    private static void tear(IPayloadContext context, TearPagePayload payload) {
        Player player = context.player();
        ItemStack book = sketchbook(player);
        List<SketchPage> pages = pages(book);
        int i = payload.pageIndex();
        if (i < 0 || i >= pages.size()) return;
        SketchPage page = pages.remove(i);
        book.set(ModDataComponents.SKETCHBOOK_PAGES.get(), List.copyOf(pages));
        if (!page.isEmpty()) player.getInventory().add(new ItemStack(ModItems.SKETCHED_PAGE));
    }

    private static ItemStack sketchbook(Player player) {
        if (player.getMainHandItem().is(ModItems.SKETCHBOOK)) return player.getMainHandItem();
        return player.getOffhandItem().is(ModItems.SKETCHBOOK) ? player.getOffhandItem() : ItemStack.EMPTY;
    }

    private static List<SketchPage> pages(ItemStack book) {
        return book.isEmpty() ? new ArrayList<>()
                : new ArrayList<>(book.getOrDefault(ModDataComponents.SKETCHBOOK_PAGES.get(), List.of()));
    }
}
