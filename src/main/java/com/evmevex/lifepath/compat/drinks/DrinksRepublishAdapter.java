package com.evmevex.lifepath.compat.drinks;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.ExternalActivityAdapter;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;

import net.minecraft.resources.ResourceLocation;

/**
 * Integration for the Drinks mod. Drink crafting already arrives as a
 * {@link ActivityEvents#crafting} event; this adapter republishes a
 * {@link ActivityEvents#brewing} event alongside it, never replacing the
 * crafting event:
 * <ul>
 *     <li>{@link ActivityEvent#sourceId()} is preserved verbatim so
 *         per-skill activity bonuses can target specific drinks.</li>
 *     <li>{@link ActivityEvent#cause()} is propagated unchanged.</li>
 *     <li>Tags are copied from the crafting event so tag-based bonuses
 *         also apply to brewing.</li>
 * </ul>
 */
public final class DrinksRepublishAdapter implements ExternalActivityAdapter {
    public static final ResourceLocation BREWABLE_DRINKS = LifepathMod.id("brewable_drinks");

    @Override
    public ResourceLocation id() {
        return LifepathMod.id("drinks");
    }

    @Override
    public void register() { wire(); }

    /** Subscribes {@link #LISTENER} to the Lifepath activity bus. */
    void wire() {
        ActivityDispatcher.registerAny(LISTENER);
        LifepathMod.LOGGER.info("Drink crafting → Brewing XP bridge active");
    }

    /**
     * Kept in one field so registerAny and unregisterAny receive the same instance; a fresh method
     * reference need not match the registered one.
     */
    private static final ActivityDispatcher.Listener LISTENER =
            DrinksRepublishAdapter::onActivity;

    static void onActivity(ActivityEvent event) {
        // Only crafting events tagged lifepath:brewable_drinks are republished as brewing.
        if (event.type() != ActivityTypes.CRAFTING) return;
        if (!event.tags().contains(BREWABLE_DRINKS)) return;
        // The listener sees every event, including the brewing event published here; the CRAFTING
        // check above stops it from republishing its own output.
        ActivityDispatcher.publish(ActivityEvents.brewing(
                event.player(),
                event.sourceId(),
                event.tags(),
                event.cause()
        ));
    }

    static void resetForTests() {
        // Removes the listener so a later register() in tests does not publish each brewing event
        // twice.
        ActivityDispatcher.unregisterAny(LISTENER);
    }

}
