// Stand-in for Wildlore's Zoology: only what the lifepath mod's mixins call.
package dev.tinsley.wildlore.zoology;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** A player's zoology knowledge: points per creature kind, earned by tending and studying creatures. */
public class Zoology {
    private static final Map<UUID, Map<EntityType<?>, Integer>> POINTS = new HashMap<>();

    public static void awardFeed(ServerPlayer player, EntityType<?> type) { gain(player, type, 1, n -> note("fed", n)); }

    public static void awardBreed(ServerPlayer player, EntityType<?> type) { gain(player, type, 3, n -> note("bred", n)); }

    public static void awardBirth(ServerPlayer player, EntityType<?> type) { gain(player, type, 2, n -> note("born", n)); }

    public static void awardTame(ServerPlayer player, EntityType<?> type) { gain(player, type, 5, n -> note("tamed", n)); }

    public static void awardHarvest(ServerPlayer player, EntityType<?> type) { gain(player, type, 1, n -> note("harvested", n)); }

    /** Studying a live creature teaches its kind. */
    public static void study(ServerPlayer player, LivingEntity studied) {
        if (!studied.isAlive()) return;
        gain(player, studied.getType(), 2, n -> note("studied", n));
    }

    /** Adds the points and shows the player the new total on the action bar. */
    public static void gain(ServerPlayer player, EntityType<?> type, int amount, Function<Integer, Component> notice) {
        int total = POINTS.computeIfAbsent(player.getUUID(), id -> new HashMap<>()).merge(type, amount, Integer::sum);
        player.displayClientMessage(notice.apply(total), true);
    }

    private static Component note(String act, int total) { return Component.literal("Zoology (" + act + "): " + total); }
}
