/*
 * Checks that handling horses, and mobs on carts, wagons and cranks, is published as husbandry
 * care credited to the acting player. Each test spawns its animals at its own x through Herd and
 * calls the mods' handlers directly inside a recorder. The tests mix in calls that must do
 * nothing, then read the events back with Herd.seen.
 */
package com.evmevex.lifepath.husbandry;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;

import icy.betterhorses.net.BhHorseInteraction;
import icy.betterhorses.net.HorseManagement;
import icy.betterhorses.net.entity.HorseCartEntity;

import java.util.List;
import java.util.UUID;

import net.favouriteless.trotting_wagons.common.CommonEvents;
import net.favouriteless.trotting_wagons.common.entities.base.AbstractWagon;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock;

import org.junit.jupiter.api.Test;

class HorseModsTest {

    @Test
    void betterHorsesCartGearAndWhistleAreCareForTheHorse() {
        ServerPlayer player = TestWorld.join();
        Horse horse = Herd.spawn(EntityType.HORSE, 3200);
        HorseCartEntity cart = Herd.spawn(HorseCartEntity.TYPE, 3200);
        // The helmet in hand is the gear offered to the horse by equipGearFromHand.
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.IRON_HELMET));
        try (var events = new TestWorld.Events()) {
            // No horse is bound yet: the player cannot board.
            cart.interactAt(player, Vec3.ZERO, MAIN_HAND);
            cart.bind(horse);
            // Once the horse is bound, boarding the cart is credited as care for the horse.
            cart.interactAt(player, Vec3.ZERO, MAIN_HAND);
            BhHorseInteraction.equipGearFromHand(horse, new SimpleContainer(1), player, MAIN_HAND);
            HorseManagement.whistle(player, horse.getUUID());
            // A random UUID matches no horse, so this whistle adds nothing; the three cares come
            // from boarding, gear and the first whistle.
            HorseManagement.whistle(player, UUID.randomUUID());
            assertEquals(List.of("minecraft:horse cared", "minecraft:horse cared", "minecraft:horse cared"),
                    Herd.seen(events, player));
        }
    }

    @Test
    void hitchingMountingLoadingAndUnloadingWagonMobsIsCare() {
        ServerPlayer player = TestWorld.join();
        player.setPos(3300, 64, 0);
        AbstractWagon wagon = Herd.spawn(AbstractWagon.TYPE, 3300);
        Horse horse = Herd.spawn(EntityType.HORSE, 3300);
        Cow cow = Herd.spawn(EntityType.COW, 3300);
        horse.setLeashedTo(player, true);
        try (var events = new TestWorld.Events()) {
            // Hitching the leashed horse is the first care.
            wagon.tryHitchHorse(player, horse);
            // Only a mob on the player's lead gets in.
            wagon.tryMountMob(player, cow);
            cow.setLeashedTo(player, true);
            wagon.tryMountMob(player, cow);
            // A third mob, a pig, is put on the player's lead before the wagon clicks.
            Herd.spawn(EntityType.PIG, 3300).setLeashedTo(player, true);
            // Between them the two wagon clicks are expected to give pig, cow, pig: loading the
            // leashed pig, then unloading the cow and pig.
            CommonEvents.onEntityInteract(new PlayerInteractEvent.EntityInteract(player, MAIN_HAND, wagon));
            CommonEvents.onEntityInteract(new PlayerInteractEvent.EntityInteract(player, MAIN_HAND, wagon));
            assertEquals(List.of("minecraft:horse cared", "minecraft:cow cared", "minecraft:pig cared",
                    "minecraft:cow cared", "minecraft:pig cared"), Herd.seen(events, player));
        }
    }

    @Test
    void tyingLedMobsToAHorseCrankIsCareForEach() {
        ServerPlayer player = TestWorld.join();
        BlockPos pos = new BlockPos(3400, 64, 0);
        // Two horses on the player's lead, five blocks apart, each give one care when tied to the
        // crank.
        Herd.spawn(EntityType.HORSE, 3400).setLeashedTo(player, true);
        Herd.spawn(EntityType.HORSE, 3405).setLeashedTo(player, true);
        BlockHitResult hit = new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false);
        try (var events = new TestWorld.Events()) {
            // The crank is used through its default state, and the hit result carries pos.
            new HorseCrankBlock().defaultBlockState().useWithoutItem(TestWorld.level(), player, hit);
            // Nothing is led any more: the crank binds nothing.
            new HorseCrankBlock().defaultBlockState().useWithoutItem(TestWorld.level(), player, hit);
            assertEquals(List.of("minecraft:horse cared", "minecraft:horse cared"), Herd.seen(events, player));
        }
    }
}
