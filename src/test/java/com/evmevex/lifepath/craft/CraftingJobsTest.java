/*
 * Checks the crafting activities published by sketchbook saves and page tears, by painting signing
 * and takes, and by atlas takes, each with its expected source and metadata. Empty work, a player
 * without a sketchbook and automation must publish nothing. Items under the zetter and map_atlases
 * ids are registered here so the compat emitters have real stacks to report. Payload handlers are
 * invoked directly, with the sender carried in Ctx.
 */
package com.evmevex.lifepath.craft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.compat.mapatlases.MapAtlasesCartography;
import com.evmevex.lifepath.compat.zetter.ZetterArtistry;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import java.util.List;
import java.util.Map;

import net.avizvul.esquissemod.component.ModDataComponents;
import net.avizvul.esquissemod.component.SketchPage;
import net.avizvul.esquissemod.item.ModItems;
import net.avizvul.esquissemod.network.SketchbookPayloadHandler;
import net.avizvul.esquissemod.network.SketchbookSavePayload;
import net.avizvul.esquissemod.network.TearPagePayload;
import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.junit.jupiter.api.Test;

class CraftingJobsTest {

    /**
     * Static fields, so each id is registered only once per class load.
     */
    private static final Item PAINTING = register("zetter", "painting");
    private static final Item ATLAS = register("map_atlases", "atlas");

    private static Item register(String namespace, String path) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath(namespace, path), new Item(new Item.Properties()));
    }

    /** The mod reads the sender reflectively, so the context must be a public class. */
    public record Ctx(Player player) implements IPayloadContext {}

    /**
     * The metadata is compared as a whole map, so any extra or missing key fails the check.
     */
    private static void assertCrafting(ActivityEvent e, String sourceId, Map<String, String> meta) {
        assertEquals(ActivityTypes.CRAFTING, e.type());
        assertEquals(sourceId, e.sourceId().toString());
        assertEquals(meta, e.meta());
    }

    @Test
    void savingStrokesAndTearingASketchedPagePublishCrafting() {
        ServerPlayer player = TestWorld.join();
        ItemStack book = new ItemStack(ModItems.SKETCHBOOK);
        // A single blank page gives page index 0 something to draw on and later tear out.
        book.set(ModDataComponents.SKETCHBOOK_PAGES.get(), List.of(SketchPage.BLANK));
        player.setItemInHand(InteractionHand.MAIN_HAND, book);
        try (var events = new TestWorld.Events()) {
            // With page 0 and the counts 120 and 30, the event must report pixels 150, the sum of
            // the two counts.
            SketchbookPayloadHandler.handleData(new SketchbookSavePayload(0, 120, 30), new Ctx(player));
            assertCrafting(events.only(), "esquissemod:sketchbook", Map.of("pixels", "150"));
            // Cleared so that only() sees just the tear event.
            events.list.clear();
            SketchbookPayloadHandler.handleTearPage(new TearPagePayload(0), new Ctx(player));
            // Once strokes are saved, tearing that page publishes the sketched page item with
            // empty metadata.
            assertCrafting(events.only(), "esquissemod:sketched_page", Map.of());
        }
    }

    @Test
    void anEmptySketchOrNoSketchbookPublishesNothing() {
        ServerPlayer player = TestWorld.join();
        ItemStack book = new ItemStack(ModItems.SKETCHBOOK);
        book.set(ModDataComponents.SKETCHBOOK_PAGES.get(), List.of(SketchPage.BLANK));
        player.setItemInHand(InteractionHand.MAIN_HAND, book);
        ServerPlayer empty = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            // A save with both counts at zero publishes nothing, and tearing the still unsketched
            // page publishes nothing either. The empty player holds no sketchbook, so even a
            // non-zero save from them publishes nothing.
            SketchbookPayloadHandler.handleData(new SketchbookSavePayload(0, 0, 0), new Ctx(player));
            SketchbookPayloadHandler.handleTearPage(new TearPagePayload(0), new Ctx(player));
            SketchbookPayloadHandler.handleData(new SketchbookSavePayload(0, 50, 0), new Ctx(empty));
            assertEquals(List.of(), events.list);
        }
    }

    @Test
    void paintingsAndChartsPublishCraftingButNotForAutomation() {
        ServerPlayer player = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            // Signing carries the seam easel_sign in its metadata instead of a count.
            ZetterArtistry.emitPaintingSigned(player);
            assertCrafting(events.only(), "zetter:painting", Map.of("seam", "easel_sign"));
            events.list.clear();
            // Each take reports its stack size as the count: 1 for the painting and 2 for the
            // atlas, in call order.
            ZetterArtistry.emitTake(player, new ItemStack(PAINTING));
            MapAtlasesCartography.emitTake(player, new ItemStack(ATLAS, 2));
            assertCrafting(events.list.get(0), "zetter:painting", Map.of("count", "1"));
            assertCrafting(events.list.get(1), "map_atlases:atlas", Map.of("count", "2"));
            events.list.clear();
            // Every emitter must stay silent for a FakePlayer; one empty-list check covers both
            // the signing and the take.
            FakePlayer machine = FakePlayer.get(TestWorld.level());
            ZetterArtistry.emitPaintingSigned(machine);
            MapAtlasesCartography.emitTake(machine, new ItemStack(ATLAS));
            assertEquals(List.of(), events.list);
        }
    }
}
