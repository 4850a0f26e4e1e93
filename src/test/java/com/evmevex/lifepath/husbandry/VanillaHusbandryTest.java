/*
 * Checks husbandry for plain game animals: feeding, shearing, using other items, breeding and
 * birth, and the time limit on a feeding's credit. Animals are spawned through Herd at per-test x
 * positions, and every listed event must name the real player.
 */
package com.evmevex.lifepath.husbandry;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;

import java.util.List;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class VanillaHusbandryTest {
    /**
     * One level shared by every test in this class.
     */
    private static final ServerLevel LEVEL = TestWorld.level();

    @Test
    void feedingAnAnimalOrAHorseIsFedButNotForAnAutomationPlayer() {
        ServerPlayer player = TestWorld.join();
        // Two wheat feed the cow and then the horse, one each.
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.WHEAT, 2));
        FakePlayer machine = FakePlayer.get(LEVEL);
        machine.setItemInHand(MAIN_HAND, new ItemStack(Items.WHEAT));
        try (var events = new TestWorld.Events()) {
            player.interactOn(Herd.spawn(EntityType.COW, 3000), MAIN_HAND);
            player.interactOn(Herd.spawn(EntityType.HORSE, 3000), MAIN_HAND);
            // The fake player's feeding must add nothing, so both listed events come from player.
            machine.interactOn(Herd.spawn(EntityType.COW, 3000), MAIN_HAND);
            assertEquals(List.of("minecraft:cow fed", "minecraft:horse fed"), Herd.seen(events, player));
        }
    }

    @Test
    void shearsOnASheepAreShearingNotCareWhileAnotherItemUsedOnAnAnimalIsCare() {
        ServerPlayer player = TestWorld.join();
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.SHEARS));
        try (var events = new TestWorld.Events()) {
            player.interactOn(Herd.spawn(EntityType.SHEEP, 3010), MAIN_HAND);
            ItemStack tag = new ItemStack(Items.NAME_TAG);
            // A name tag needs a custom name before it can be used on a mob.
            tag.set(DataComponents.CUSTOM_NAME, Component.literal("Wilbur"));
            player.setItemInHand(MAIN_HAND, tag);
            player.interactOn(Herd.spawn(EntityType.PIG, 3010), MAIN_HAND);
            assertEquals(List.of("minecraft:sheep sheared", "minecraft:pig cared"), Herd.seen(events, player));
        }
    }

    @Test
    void breedingAndBirthGoToThePartnersFeederWhoseCreditSurvivesASave() {
        ServerPlayer player = TestWorld.join();
        Cow mother = Herd.spawn(EntityType.COW, 3020);
        Cow father = Herd.spawn(EntityType.COW, 3020);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.WHEAT));
        // Only the father is fed, and before the recorder opens.
        player.interactOn(father, MAIN_HAND);
        Cow reloaded = EntityType.COW.create(LEVEL);
        // The father is saved and loaded into a fresh cow, so the feeder's credit has to pass
        // through its saved data to reach the breeding.
        reloaded.load(father.saveWithoutId(new CompoundTag()));
        try (var events = new TestWorld.Events()) {
            mother.spawnChildFromBreeding(LEVEL, reloaded);
            // Birth is published before breeding.
            assertEquals(List.of("minecraft:cow born", "minecraft:cow bred"), Herd.seen(events, player));
        }
    }

    @Test
    void aFeedingMoreThanADayOldCreditsNoOne() {
        ServerPlayer player = TestWorld.join();
        Cow mother = Herd.spawn(EntityType.COW, 3030);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.WHEAT));
        player.interactOn(mother, MAIN_HAND);
        // The loop runs 24,001 ticks, one more than a full day of 24,000, so the feeding is past a
        // day old.
        for (int tick = 0; tick <= 24_000; tick++) TestWorld.server().tickServer();
        try (var events = new TestWorld.Events()) {
            mother.spawnChildFromBreeding(LEVEL, Herd.spawn(EntityType.COW, 3030));
            // Not even the birth is published once the feeding has expired.
            assertEquals(List.of(), events.list);
        }
    }
}
