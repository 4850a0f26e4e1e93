package com.evmevex.lifepath.compat.hexalia;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.skill.OutcomeService;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Soft-compat for Hexalia brewing takes: reflective stack reads and the
 * BREWING activity emitted when a player takes a brewed item.
 */
public final class HexaliaTakeSupport {

    private HexaliaTakeSupport() {}

    /**
     * Reads the field {@code fieldName} declared on the target's class and
     * returns a copy if it holds an {@link ItemStack}, otherwise
     * {@link ItemStack#EMPTY}. Any reflective or runtime failure also
     * yields {@link ItemStack#EMPTY}.
     */
    public static ItemStack readFieldStack(Object target, String fieldName) {
        try {
            // getDeclaredField searches only the runtime class, so a field declared on a
            // superclass throws NoSuchFieldException and yields EMPTY.
            Field field = target.getClass().getDeclaredField(fieldName);
            // Needed for non-public fields; a refusal surfaces as a RuntimeException and is caught
            // below.
            field.setAccessible(true);
            Object value = field.get(target);
            // The copy keeps later edits to the result from reaching the stack held by the target.
            return value instanceof ItemStack s ? s.copy() : ItemStack.EMPTY;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LifepathMod.LOGGER.debug("Hexalia take support: {}.{} reflective field read failed: {}",
                    target.getClass().getSimpleName(), fieldName, e.toString());
            return ItemStack.EMPTY;
        }
    }

    /**
     * Publishes a BREWING activity for the taken stack, tagged with its item
     * tags plus "brewed", and applies brewing outcomes.
     *
     * <p>Silent no-op when the taker isn't a ServerPlayer, the stack is null
     * or empty, or the player is automation.
     */
    public static void emitBrewedTake(LivingEntity taker, @Nullable ItemStack stack) {
        if (!(taker instanceof ServerPlayer player)) return;
        if (stack == null || stack.isEmpty()) return;

        // This check has no try, so an exception from the automation check reaches the caller.
        if (Platform.isInitialized() && Platform.get().isAutomation(player)) return;

        // Mutable because "brewed" is added next.
        Set<ResourceLocation> itemTags = stack.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        itemTags.add(LifepathMod.id("brewed"));
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ActivityDispatcher.publish(ActivityEvents.brewing(
                player, itemId, itemTags,
                ActivityEvent.Cause.PLAYER));
        // Runs after publishing, with the same item id and the same tag set, "brewed" included.
        OutcomeService.apply(player, ActivityTypes.BREWING, itemId, itemTags, stack);
    }
}
