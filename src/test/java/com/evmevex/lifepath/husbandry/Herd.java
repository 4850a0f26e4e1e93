/*
 * Helper for the husbandry tests that spawns entities in the shared test level and turns recorded
 * events into short "source action" strings. While mapping, it fails the test on any event that is
 * not husbandry, not the given player's, or missing its action's tag.
 */
package com.evmevex.lifepath.husbandry;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.event.ActivityTypes;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Puts creatures into the shared test level and reads the husbandry events back. */
final class Herd {
    private Herd() {}

    static <T extends Entity> T spawn(EntityType<T> type, double x) {
        T entity = type.create(TestWorld.level());
        // Every spawn sits at y 64, z 0, so callers keep their tests apart by x.
        entity.setPos(x, 64, 0);
        TestWorld.level().addFreshEntity(entity);
        return entity;
    }

    /** "source action" per event, each checked to be the player's husbandry with its action's marker tag. */
    static List<String> seen(TestWorld.Events events, ServerPlayer player) {
        return events.list.stream().map(e -> {
            String action = e.meta().get("action");
            assertSame(ActivityTypes.HUSBANDRY, e.type());
            assertSame(player, e.player());
            // The message supplier builds the event text only when this check fails.
            assertTrue(e.tags().contains(LifepathMod.id(action)), e::toString);
            return e.sourceId() + " " + action;
        }).toList();
    }
}
