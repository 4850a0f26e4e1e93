/*
 * Drives the healing and diagnosis entry points directly with joined players and records the
 * activities they publish. Each test opens TestWorld.Events around its calls, then compares the
 * published sources in order against the expected list. Every one of those events must carry the
 * same activity type.
 */
package com.evmevex.lifepath.craft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import ichttt.mods.firstaid.api.enums.EnumPlayerPart;
import ichttt.mods.firstaid.api.healing.ItemHealing;
import ichttt.mods.firstaid.common.EventHandler;
import ichttt.mods.firstaid.common.apiimpl.HealingItemApiHelperImpl;
import ichttt.mods.firstaid.common.network.MessageApplyHealingItem;

import java.util.List;

import net.jenkimods.bioforge.world.microscope.MicroscopeBlockEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.junit.jupiter.api.Test;

class CareJobsTest {

    /** The mod reads the sender reflectively, so the context must be a public class. */
    public record Ctx(Player player) implements IPayloadContext {}

    /**
     * Sources are compared as strings in publish order, so an extra, missing or reordered event
     * fails. The per-event type check runs afterwards, so an empty list passes it trivially.
     */
    private static void assertSubjects(ResourceLocation type, List<ActivityEvent> events, String... subjects) {
        assertEquals(List.of(subjects), events.stream().map(e -> e.sourceId().toString()).toList());
        events.forEach(e -> assertEquals(type, e.type()));
    }

    @Test
    void usingAndApplyingAHealingItemPublishTreatment() {
        ServerPlayer player = TestWorld.join();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemHealing.BANDAGE, 2));
        try (var events = new TestWorld.Events()) {
            // The item right-click publishes the item as its source, and the applied-message
            // handler then publishes the body part. The handler is called directly, with the
            // sender carried by Ctx.
            new HealingItemApiHelperImpl().onItemRightClick(ItemHealing.BANDAGE, TestWorld.level(), player, InteractionHand.MAIN_HAND);
            MessageApplyHealingItem.Handler.onMessage(new MessageApplyHealingItem(EnumPlayerPart.LEFT_ARM, InteractionHand.MAIN_HAND), new Ctx(player));
            assertSubjects(ActivityTypes.TREATMENT, events.list, "firstaid:bandage", "firstaid:left_arm");
        }
    }

    @Test
    void aRescueWithTheItemAndASelfDefibrillationPublishTreatmentAndAFailedRescueNothing() {
        ServerPlayer rescuer = TestWorld.join();
        ServerPlayer patient = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            // Wheat is not a healing item, so this first rescue must publish nothing. The check
            // runs before the second attempt so that later events cannot hide a stray one.
            rescuer.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.WHEAT));
            EventHandler.completeRescue(rescuer, new EventHandler.InteractionTarget(patient, InteractionHand.OFF_HAND));
            assertEquals(List.of(), events.list);
            rescuer.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ItemHealing.BANDAGE));
            // The same rescue repeated with a bandage in the rescuer's off hand publishes the held
            // item as its source.
            EventHandler.completeRescue(rescuer, new EventHandler.InteractionTarget(patient, InteractionHand.OFF_HAND));
            patient.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemHealing.DEFIBRILLATOR));
            // The patient's own defibrillator use adds the second event, so the list must read
            // bandage, then defibrillator.
            EventHandler.attemptSelfDefibrillator(patient);
            assertSubjects(ActivityTypes.TREATMENT, events.list, "firstaid:bandage", "firstaid:defibrillator");
        }
    }

    @Test
    void identifyingPublishesDiagnosisOfTheSlideOrElseTheMicroscope() {
        ServerPlayer player = TestWorld.join();
        // The block entity is built on its own and never placed in the level; handleButton
        // receives the player directly.
        MicroscopeBlockEntity microscope = new MicroscopeBlockEntity();
        try (var events = new TestWorld.Events()) {
            // The first press finds slot 0 empty, so the source falls back to the microscope.
            // After the beef goes into slot 0, the second press names that item instead.
            microscope.handleButton(player, MicroscopeBlockEntity.IDENTIFY_GENE_BUTTON);
            microscope.itemHandler.setStackInSlot(0, new ItemStack(Items.BEEF));
            microscope.handleButton(player, MicroscopeBlockEntity.IDENTIFY_GENE_BUTTON);
            assertSubjects(ActivityTypes.DIAGNOSIS, events.list, "bioforge:microscope", "minecraft:beef");
        }
    }
}
