package com.evmevex.lifepath.compat.immersivemelodies;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Soft-compat for Immersive Melodies. Publishes a {@code MUSIC} activity
 * keyed on the instrument's item tags + resource location.
 */
public final class ImmersiveMelodiesMusic {

    private ImmersiveMelodiesMusic() {}

    /**
     * Emit one MUSIC activity for an instrument play. No-op when the
     * entity is not a server player, the instrument stack is empty, or
     * the player is automation.
     *
     * <p>The melody id, when known, is included in the event context
     * under the "melody" key.
     */
    public static void emitPlay(Entity entity,
                                ItemStack instrument,
                                @Nullable ResourceLocation melody) {
        if (!(entity instanceof ServerPlayer player)) return;
        // The stack must be non-null; isEmpty() is called on it directly.
        if (instrument.isEmpty()) return;
        if (isAutomation(player)) return;

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(instrument.getItem());
        // Unmodifiable because nothing is added, unlike the compat classes that append marker
        // tags.
        Set<ResourceLocation> itemTags = instrument.getTags()
                .map(TagKey::location)
                .collect(Collectors.toUnmodifiableSet());
        // Map.of rejects null values, so a missing melody gives an empty context rather than a
        // null entry.
        ActivityDispatcher.publish(new ActivityEvent(
                player,
                ActivityTypes.MUSIC,
                itemId,
                itemTags,
                ActivityEvent.Cause.PLAYER,
                System.currentTimeMillis(),
                melody == null ? Map.of() : Map.of("melody", melody.toString())));
    }

    /**
     * Fail-closed automation detection: if the automation check throws,
     * the player is treated as automation and the play is dropped.
     */
    private static boolean isAutomation(Player player) {
        try {
            // Before Platform is initialized, no player counts as automation.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
