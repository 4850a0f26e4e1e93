/*
 * Takes single items out of various output slots and compares what each take publishes. Each event
 * is rendered as the type's path, the source, the sorted metadata and a " brewed" marker when
 * tagged brewed. The takes cover furnace and smithing results, brewing stand, alembic and boiler
 * slots, and a book being edited and then signed through edit-book packets.
 */
package com.evmevex.lifepath.vanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.ssblur.alchimiae.blockentity.AlembicBlockEntity;
import com.ssblur.alchimiae.blockentity.BoilerBlockEntity;

import java.util.List;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.junit.jupiter.api.Test;

class OutputsTest {

    private static List<String> seen(TestWorld.Events events) {
        // A TreeMap sorts metadata keys, so the strings compare stably, for example "{count=1,
        // station=lifepath:smithing_table}".
        return events.list.stream().map(e -> e.type().getPath() + " " + e.sourceId() + " " + new TreeMap<>(e.meta())
                + (e.tags().contains(LifepathMod.id("brewed")) ? " brewed" : "")).toList();
    }

    /** What taking {@code item} out of the slot published. */
    private static List<String> take(Slot slot, Item item) {
        // A fresh player for every take, and an event scope that covers only the take.
        ServerPlayer p = TestWorld.join();
        slot.set(new ItemStack(item));
        try (TestWorld.Events events = new TestWorld.Events()) {
            slot.safeTake(p);
            return seen(events);
        }
    }

    @Test
    void furnaceTakesAreCookingAtTheFurnaceUnlessForgedAndSmithingTakesAreForgeAtTheTable() {
        Vanilla.pack();
        // A furnace result slot with no player over a 3-slot container, taking from index 2.
        FurnaceResultSlot furnace = new FurnaceResultSlot(null, new SimpleContainer(3), 2, 0, 0);
        // A plain smelted ingot publishes crafting with the furnace as station and no count key.
        assertEquals(List.of("crafting minecraft:iron_ingot {station=minecraft:furnace}"), take(furnace, Items.IRON_INGOT));
        // lifepath:forged_outputs holds the iron sword.
        assertEquals(List.of("crafting minecraft:iron_sword {count=1}"), take(furnace, Items.IRON_SWORD));
        // The smithing result publishes forge at lifepath:smithing_table with count 1.
        assertEquals(List.of("forge minecraft:debug_stick {count=1, station=lifepath:smithing_table}"),
                take(Vanilla.smithing(TestWorld.join()).getSlot(3), Items.DEBUG_STICK));
    }

    @Test
    void brewingStandAndAlembicTakesAreBrewingAndABoilerTakeAnAlchemyStage() {
        BrewingStandBlockEntity stand = new BrewingStandBlockEntity(BlockPos.ZERO, Blocks.BREWING_STAND.defaultBlockState());
        // Stand slot 2 is expected to publish brewing tagged brewed, and slot 3 nothing.
        assertEquals(List.of("brewing minecraft:potion {} brewed"), take(new Slot(stand, 2, 0, 0), Items.POTION));
        assertEquals(List.of(), take(new Slot(stand, 3, 0, 0), Items.POTION));
        // The alembic publishes for slot 3 but not for slot 1.
        assertEquals(List.of("brewing minecraft:potion {} brewed"), take(new Slot(new AlembicBlockEntity(), 3, 0, 0), Items.POTION));
        assertEquals(List.of(), take(new Slot(new AlembicBlockEntity(), 1, 0, 0), Items.POTION));
        // The boiler's slot 2 publishes brewing with the stage "alchemy" and no brewed tag.
        assertEquals(List.of("brewing minecraft:potion {stage=alchemy}"), take(new Slot(new BoilerBlockEntity(), 2, 0, 0), Items.POTION));
    }

    @Test
    void editingAWritableBookIsCraftingOfItAndSigningItOfAWrittenBook() {
        ServerPlayer p = TestWorld.join();
        p.getInventory().setItem(0, new ItemStack(Items.WRITABLE_BOOK));
        try (TestWorld.Events events = new TestWorld.Events()) {
            // The first packet has no title and is expected to publish crafting of the writable
            // book. The second has a title and is expected to publish crafting of a written book,
            // both at station "hand".
            p.connection.handleEditBook(new ServerboundEditBookPacket(0, List.of("page"), Optional.empty()));
            p.connection.handleEditBook(new ServerboundEditBookPacket(0, List.of("page"), Optional.of("Title")));
            assertEquals(List.of("crafting minecraft:writable_book {station=hand}",
                    "crafting minecraft:written_book {station=hand}"), seen(events));
        }
    }
}
