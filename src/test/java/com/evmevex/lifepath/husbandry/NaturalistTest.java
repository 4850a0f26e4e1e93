/*
 * Checks that catching, whistling, clam opening, dragonfly feeding and egg-laying breeding are
 * published as husbandry for the acting player. Each test spawns its creatures at its own x
 * through Herd and reads events back with Herd.seen. Herd.seen also fails on any event credited to
 * someone else.
 */
package com.evmevex.lifepath.husbandry;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.crispytwig.naturalist.server.entity.ai.goal.EggLayingBreedGoal;
import com.crispytwig.naturalist.server.entity.base.Catchable;
import com.crispytwig.naturalist.server.entity.base.FollowingPet;
import com.crispytwig.naturalist.server.entity.mob.Clam;
import com.crispytwig.naturalist.server.entity.mob.Dragonfly;
import com.crispytwig.naturalist.server.item.BugNetItem;
import com.evmevex.lifepath.TestWorld;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class NaturalistTest {

    @Test
    void nettingCatchingAndWhistlingAreCare() {
        ServerPlayer player = TestWorld.join();
        Wolf wolf = Herd.spawn(EntityType.WOLF, 3100);
        // The wolf must belong to player for the later whistle to count.
        wolf.tame(player);
        player.setItemInHand(MAIN_HAND, new ItemStack(BugNetItem.BUG_NET));
        try (var events = new TestWorld.Events()) {
            // Netting the first dragonfly is care.
            player.interactOn(Herd.spawn(Dragonfly.TYPE, 3100), MAIN_HAND);
            // The net is full now: the swing catches nothing.
            player.interactOn(Herd.spawn(Dragonfly.TYPE, 3100), MAIN_HAND);
            player.setItemInHand(MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
            // A bottle catch through Catchable is the second dragonfly care.
            Catchable.catchAnimal(player, MAIN_HAND, Herd.spawn(Dragonfly.TYPE, 3100), false);
            FollowingPet.tryWhistle(wolf, player, MAIN_HAND);
            // A freshly joined player who doesn't own the wolf whistles too; any event from that
            // call would fail Herd.seen's player check.
            FollowingPet.tryWhistle(wolf, TestWorld.join(), MAIN_HAND);
            assertEquals(List.of("naturalist:dragonfly cared", "naturalist:dragonfly cared", "minecraft:wolf cared"),
                    Herd.seen(events, player));
        }
    }

    @Test
    void openingAClamIsAProductAndChorusFruitFeedsADragonfly() {
        ServerPlayer player = TestWorld.join();
        Clam clam = Herd.spawn(Clam.TYPE, 3110);
        try (var events = new TestWorld.Events()) {
            player.interactOn(clam, MAIN_HAND);
            // An opened clam has nothing left to give.
            player.interactOn(clam, MAIN_HAND);
            // Chorus fruit in hand is published as feeding the dragonfly.
            player.setItemInHand(MAIN_HAND, new ItemStack(Items.CHORUS_FRUIT, 2));
            player.interactOn(Herd.spawn(Dragonfly.TYPE, 3110), MAIN_HAND);
            assertEquals(List.of("naturalist:clam milked", "naturalist:dragonfly fed"), Herd.seen(events, player));
        }
    }

    @Test
    void anEggLayingBreedIsBredForTheFeeder() {
        ServerPlayer player = TestWorld.join();
        Chicken hen = Herd.spawn(EntityType.CHICKEN, 3120);
        // Two seeds feed both chickens before the recorder opens, so the feeding events are not
        // listed.
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.WHEAT_SEEDS, 2));
        player.interactOn(hen, MAIN_HAND);
        player.interactOn(Herd.spawn(EntityType.CHICKEN, 3120), MAIN_HAND);
        EggLayingBreedGoal goal = new EggLayingBreedGoal(hen, 1.0);
        try (var events = new TestWorld.Events()) {
            // The goal must be able to start once both hens are fed; 60 ticks are then expected to
            // produce exactly one bred event, credited to the feeder.
            assertTrue(goal.canUse());
            for (int tick = 0; tick < 60; tick++) goal.tick();
            assertEquals(List.of("minecraft:chicken bred"), Herd.seen(events, player));
        }
    }
}
