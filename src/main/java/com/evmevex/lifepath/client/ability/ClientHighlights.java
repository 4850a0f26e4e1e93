/*
 * Keeps a countdown per entity id and, while any remain, draws a rotating ring of four particles
 * around each entity. add starts or extends a countdown. Each tick call decrements every countdown
 * and drops expired ones. Only every fourth call spawns particles. clear removes all entries.
 */
package com.evmevex.lifepath.client.ability;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;

/** Per-client particle markers circling highlighted entities. */
@Environment(EnvType.CLIENT)
public final class ClientHighlights {
    private ClientHighlights() {}

    /**
     * Entity id to remaining ticks.
     */
    private static final Map<Integer, Integer> ACTIVE = new ConcurrentHashMap<>();

    private static int tick;

    public static void add(List<Integer> entityIds, int durationTicks) {
        // A duplicate id keeps the longer count: 20 left plus add(10) stays 20.
        for (int id : entityIds) ACTIVE.merge(id, durationTicks, Math::max);
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null || ACTIVE.isEmpty()) return;
        tick++;

        Iterator<Map.Entry<Integer, Integer>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> e = it.next();
            // setValue returns the value before the decrement, so an entry added with 3 is removed
            // on the fourth call.
            int remaining = e.setValue(e.getValue() - 1);
            if (remaining <= 0) {
                it.remove();
                continue;
            }
            if (tick % 4 != 0) continue;
            class_1297 entity = client.field_1687.method_8469(e.getKey());
            // An entity that cannot be found still keeps counting down.
            if (entity == null) continue;
            class_243 center = entity.method_19538().method_1031(0, entity.method_17682() * 0.5, 0);
            int particles = 4;
            for (int i = 0; i < particles; i++) {
                // Quarter-turn spacing, with the ring rotating 0.4 radians per tick, or 1.6
                // between drawn frames.
                double angle = tick * 0.4 + i * (Math.PI / 2);
                double radius = 0.6;
                client.field_1687.method_8406(class_2398.field_11207,
                        center.field_1352 + Math.cos(angle) * radius,
                        center.field_1351,
                        center.field_1350 + Math.sin(angle) * radius,
                        0, 0.03, 0);
            }
        }
    }

    public static void clear() {
        // The tick counter is not reset.
        ACTIVE.clear();
    }
}
