/*
 * Checks husbandry credit from two livestock mods: award calls and studies from one, and feeding,
 * breeding and birth from the other, all credited to the acting player.
 */
package com.evmevex.lifepath.husbandry;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.crispytwig.naturalist.server.entity.mob.Dragonfly;
import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityTypes;

import dev.tinsley.wildlore.zoology.Zoology;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.athisworkshop.animalhusbandry.mixin.AnimalMixin;
import org.junit.jupiter.api.Test;

class LivestockModsTest {

    @Test
    void wildloreAwardsForModdedCreaturesAndStudiesAreHusbandryButVanillaAnimalAwardsAreNot() {
        ServerPlayer player = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            // The feeding award for a vanilla cow is expected to publish nothing, which is why
            // only two events are listed.
            Zoology.awardFeed(player, EntityType.COW);
            Zoology.awardHarvest(player, Dragonfly.TYPE);
            Zoology.study(player, EntityType.COW.create(TestWorld.level()));
            // This reads the act meta directly instead of using Herd.seen, because the harvest
            // event carries a combined act and two tags rather than one action with one tag.
            assertEquals(List.of("naturalist:dragonfly milked,sheared", "minecraft:cow studied"),
                    events.list.stream().map(e -> e.sourceId() + " " + e.meta().get("act")).toList());
            assertTrue(events.list.stream().allMatch(e -> e.type() == ActivityTypes.HUSBANDRY && e.player() == player));
            // The dragonfly event must hold both the milked and the sheared tag.
            assertTrue(events.list.get(0).tags().containsAll(List.of(LifepathMod.id("milked"), LifepathMod.id("sheared"))));
        }
    }

    @Test
    void animalHusbandryFeedingConceptionAndBirthGoToTheFeeder() {
        ServerPlayer player = TestWorld.join();
        AnimalMixin mother = Herd.spawn(AnimalMixin.TYPE, 3500);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.WHEAT));
        try (var events = new TestWorld.Events()) {
            player.interactOn(mother, MAIN_HAND);
            // A second animal of the same type is the partner, and the bred credit goes to whoever
            // fed the mother.
            mother.spawnChildFromBreeding(TestWorld.level(), Herd.spawn(AnimalMixin.TYPE, 3500));
            // The mother's AI is stepped 1200 times, and the born event is expected among what
            // those steps publish.
            for (int tick = 0; tick < 1200; tick++) mother.aiStep();
            assertEquals(List.of("animalhusbandry:livestock fed", "animalhusbandry:livestock bred",
                    "animalhusbandry:livestock born"), Herd.seen(events, player));
        }
    }
}
