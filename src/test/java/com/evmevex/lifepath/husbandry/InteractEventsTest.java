/*
 * Checks that the milking, plucking and wolf-armour click handlers publish husbandry only when
 * they act on the click. Each handler receives a main-hand entity-interact event built by click,
 * and the recorded events are read back through Herd.seen.
 */
package com.evmevex.lifepath.husbandry;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import alabaster.hearthandharvest.common.event.ChickenPlucking;
import alabaster.hearthandharvest.common.event.CowMilking;
import com.evmevex.lifepath.TestWorld;

import cy.jdkdigital.productivefarming.event.EventHandler;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class InteractEventsTest {

    @Test
    void bottleMilkingPluckingAndWolfArmorCountOnlyWhenTheHandlerTookTheClick() {
        ServerPlayer player = TestWorld.join();
        Cow cow = Herd.spawn(EntityType.COW, 3600);
        Wolf wolf = Herd.spawn(EntityType.WOLF, 3600);
        // The wolf is tamed by the player before the armour click.
        wolf.tame(player);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        try (var events = new TestWorld.Events()) {
            CowMilking.onRightClickEntity(click(player, cow));
            // The bottle is used up: the second click is left to others.
            CowMilking.onRightClickEntity(click(player, cow));
            player.setItemInHand(MAIN_HAND, new ItemStack(Items.SHEARS));
            // Shears used on a fresh chicken are published as sheared.
            ChickenPlucking.onPlayerInteractEntity(click(player, Herd.spawn(EntityType.CHICKEN, 3600)));
            player.setItemInHand(MAIN_HAND, new ItemStack(Items.IRON_CHESTPLATE));
            // An iron chestplate used on the tamed wolf is published as care.
            EventHandler.onPlayerInteract(click(player, wolf));
            assertEquals(List.of("minecraft:cow milked", "minecraft:chicken sheared", "minecraft:wolf cared"),
                    Herd.seen(events, player));
        }
    }

    /**
     * Wraps the player, the main hand and the target in the entity-interact event that all three
     * handlers take.
     */
    private static PlayerInteractEvent.EntityInteract click(ServerPlayer player, Entity target) {
        return new PlayerInteractEvent.EntityInteract(player, MAIN_HAND, target);
    }
}
