/*
 * Triggers an instrument play and spell casts directly and checks the activities they publish. A
 * lute play publishes music, with the melody id in its metadata, and a FakePlayer play publishes
 * nothing. A cast publishes performance only when it is the release of a bards_rpg spell.
 */
package com.evmevex.lifepath.craft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import immersive_melodies.item.InstrumentItem;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.spell_engine.api.spell.event.SpellEvents;
import net.spell_engine.api.spell.event.SpellEvents.SpellCastEvent;

import org.junit.jupiter.api.Test;

class PerformanceJobsTest {

    @Test
    void playingAnInstrumentPublishesMusicButNotForAutomation() {
        ServerPlayer player = TestWorld.join();
        ResourceLocation melody = ResourceLocation.fromNamespaceAndPath("immersive_melodies", "minuet");
        try (var events = new TestWorld.Events()) {
            // The source is the instrument item; the melody appears only in the metadata, as its
            // full id string.
            InstrumentItem.LUTE.play(new ItemStack(InstrumentItem.LUTE), melody, 0L, player);
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.MUSIC, e.type());
            assertEquals("immersive_melodies:lute", e.sourceId().toString());
            assertEquals(Map.of("melody", melody.toString()), e.meta());
            events.list.clear();
            InstrumentItem.LUTE.play(new ItemStack(InstrumentItem.LUTE), melody, 0L, FakePlayer.get(TestWorld.level()));
            assertEquals(List.of(), events.list);
        }
    }

    @Test
    void aReleasedBardSpellPublishesPerformanceAndAChannelledOrForeignOneNothing() {
        // A fresh registry under the spell_engine spell key gives each holder an id,
        // bards_rpg:chord or wizards:fireball. Those ids are what separate the accepted spell from
        // the foreign one.
        DefaultedRegistry<String> spells = new DefaultedRegistry<>(
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("spell_engine", "spell")), null);
        Holder<String> chord = Registry.registerForHolder(spells, ResourceLocation.fromNamespaceAndPath("bards_rpg", "chord"), "chord");
        Holder<String> fireball = Registry.registerForHolder(spells, ResourceLocation.fromNamespaceAndPath("wizards", "fireball"), "fireball");
        ServerPlayer player = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            // Calling the invoker fans each cast out to every registered listener, which is how
            // the handler under test receives it.
            SpellCastEvent cast = SpellEvents.SPELL_CAST.invoker();
            // A channelled bard spell and a released foreign spell must both be ignored. This is
            // checked before the release so neither can slip into the only() count.
            cast.onSpellCast(new SpellCastEvent.Args(player, chord, SpellCastEvent.Action.CHANNEL));
            cast.onSpellCast(new SpellCastEvent.Args(player, fireball, SpellCastEvent.Action.RELEASE));
            assertEquals(List.of(), events.list);
            cast.onSpellCast(new SpellCastEvent.Args(player, chord, SpellCastEvent.Action.RELEASE));
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.PERFORMANCE, e.type());
            assertEquals("bards_rpg:chord", e.sourceId().toString());
            // The action metadata holds the enum constant's name.
            assertEquals(Map.of("action", "RELEASE"), e.meta());
        }
    }
}
