package com.evmevex.lifepath.compat.farmersrespite;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.skill.OutcomeService;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * Take-out support for Farmer's Respite's brewing kettle, hand-rolled
 * because the kettle has no event bus.
 *
 * <p>When a player takes a brewed result, a {@link ActivityTypes#BREWING}
 * event is published on the item, tagged {@code lifepath:brewed}, and
 * brewing outcomes are applied to the stack.</p>
 *
 * <p>Respite classes are only reached reflectively, so this class resolves
 * without Respite on the classpath.</p>
 */
public final class FarmersRespiteTakeSupport {

    private FarmersRespiteTakeSupport() {}

    public static void emitBrewedTake(LivingEntity taker, @Nullable ItemStack stack) {
        // Non-server takers and null or empty stacks publish nothing.
        if (!(taker instanceof ServerPlayer player) || stack == null || stack.isEmpty()) return;
        if (isAutomation(player)) return;
        emit(player, stack);
    }

    public static void emitIfDrinkTake(LivingEntity taker, Object kettle,
                                       @Nullable ItemStack result) {
        if (!(taker instanceof ServerPlayer player) || result == null || result.isEmpty()) return;
        if (isAutomation(player)) return;
        // Potions are excluded from this path.
        if (result.is(Items.POTION)) return;
        // Only items the kettle reports as known drinks grant here; emitBrewedTake applies neither
        // this check nor the potion filter.
        if (!isDrink(kettle, result)) return;
        emit(player, result);
    }

    private static void emit(ServerPlayer player, ItemStack result) {
        Set<ResourceLocation> itemTags = new HashSet<>();
        result.getTags().forEach(tag -> itemTags.add(tag.location()));
        // Added after the item's own tags, so every event from here carries lifepath:brewed.
        itemTags.add(LifepathMod.id("brewed"));
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(result.getItem());

        ActivityEvent drink = ActivityEvents.brewing(
                player,
                itemId,
                itemTags,
                ActivityEvent.Cause.PLAYER
        );
        // Published before outcomes are applied to the stack, both using the same tag set.
        ActivityDispatcher.publish(drink);
        OutcomeService.apply(player, ActivityTypes.BREWING,
                BuiltInRegistries.ITEM.getKey(result.getItem()), itemTags, result);
    }

    /**
     * Whether the stack is a known drink, checked through the kettle
     * class's static {@code isKnownDrinkItem} by reflection. Fails closed:
     * when the check cannot run, nothing grants.
     */
    private static boolean isDrink(Object kettle, ItemStack stack) {
        try {
            // Invoked with a null receiver, so isKnownDrinkItem must be static; an instance method
            // throws and reads as not a drink.
            Object known = kettle.getClass().getMethod("isKnownDrinkItem", ItemStack.class)
                    .invoke(null, stack);
            // Any result other than true, including null, counts as not a drink.
            return Boolean.TRUE.equals(known);
        } catch (ReflectiveOperationException | RuntimeException error) {
            LifepathMod.LOGGER.debug("FarmersRespite kettle support: isKnownDrinkItem reflective call failed: {}", error.toString());
            return false;
        }
    }

    private static boolean isAutomation(ServerPlayer player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            // Fail closed: when automation can't be checked, no earning.
            return true;
        }
    }
}
