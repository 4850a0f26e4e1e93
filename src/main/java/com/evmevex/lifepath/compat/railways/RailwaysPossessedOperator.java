package com.evmevex.lifepath.compat.railways;

import com.evmevex.lifepath.LifepathMod;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Operator attribution for Steam 'n' Rails conductors.
 *
 * <p>When a player possesses a conductor and drives a carriage through it, the carriage is
 * linked to that possessor so acts of the carriage can be credited to them.
 *
 * <p>Every Railways class is reached through {@link MethodHandle}s resolved lazily on the
 * first control event. The first failure cuts the bridge for the session with a WARN line,
 * never a crash, and conductor-driven acts stay NON_PLAYER.
 */
public final class RailwaysPossessedOperator {

    private RailwaysPossessedOperator() {}

    private static final String FAKE_HOLDER =
            "com.railwayteam.railways.content.conductor.IConductorHoldingFakePlayer";
    private static final String POSSESSION_ACCESS =
            "com.railwayteam.railways.content.conductor.ServerPlayerPossessionAccess";
    private static final String CONDUCTOR =
            "com.railwayteam.railways.content.conductor.ConductorEntity";

    /**
     * Both flags are volatile so the unlocked fast paths see writes made under the class lock. The
     * handles are written before resolved becomes true, so a reader that sees resolved also sees
     * them.
     */
    private static volatile boolean resolved;
    private static volatile boolean cut;
    private static @Nullable Class<?> fakeHolderClass;
    private static @Nullable MethodHandle getConductor;
    private static @Nullable MethodHandle possessedConductorGet;

    private record DriveThrough(UUID possessor, UUID conductor) {}

    /** Carriage entity → the possessor currently driving it through a conductor. */
    private static final Map<UUID, DriveThrough> DRIVING = new ConcurrentHashMap<>();

    /**
     * A controller just took control of the carriage. If the controller is Railways'
     * conductor-holding fake player with a conductor, link the carriage to the player
     * possessing THAT conductor; anything else (another controller, no possessor) clears
     * the link.
     */
    public static void onCarriageControl(Object carriageEntity, @Nullable Player controller) {
        if (!(carriageEntity instanceof Entity carriage)) return;
        // Resolution happens only here; possessedOperator never resolves, so it returns null until
        // a control event has run.
        if (!resolve()) return;
        try {
            if (controller == null || !fakeHolderClass.isInstance(controller)) {
                DRIVING.remove(carriage.getUUID());
                return;
            }
            Object conductor = getConductor.invoke(controller);
            if (!(conductor instanceof Entity conductorEntity)) {
                DRIVING.remove(carriage.getUUID()); // fake player without a conductor — nothing is being operated
                return;
            }
            MinecraftServer server = carriage.getServer();
            // With no server the existing link is kept unchanged.
            if (server == null) return;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Identity comparison: the player's possessed conductor must be the very object
                // the fake player holds.
                if (possessedConductorGet.invoke(player) == conductor) {
                    DRIVING.put(carriage.getUUID(),
                            new DriveThrough(player.getUUID(), conductorEntity.getUUID()));
                    return;
                }
            }
            // No online player possesses this conductor, so nobody is creditable for the carriage.
            DRIVING.remove(carriage.getUUID());
        } catch (Throwable t) {
            // Any handle failure cuts the bridge for the session; links already in DRIVING stay,
            // but possessedOperator returns null once cut is set.
            cutOnce(t);
        }
    }

    /**
     * The possessor behind a conductor-driven carriage entity, or {@code null}. A hit
     * requires the link recorded at control AND the player, still alive, possessing the
     * SAME conductor — a released or switched possessor reads {@code null}.
     */
    @Nullable
    public static ServerPlayer possessedOperator(MinecraftServer server, Object entity) {
        if (!(entity instanceof Entity carriage)) return null;
        if (!resolved || cut) return null;
        DriveThrough link = DRIVING.get(carriage.getUUID());
        if (link == null) return null;
        ServerPlayer player = server.getPlayerList().getPlayer(link.possessor());
        if (player == null || !player.isAlive()) return null;
        try {
            Object possessed = possessedConductorGet.invoke(player);
            // Compared by UUID here, so a different conductor object with the recorded UUID still
            // matches.
            return (possessed instanceof Entity e
                            && e.getUUID().equals(link.conductor()))
                    ? player : null;
        } catch (Throwable t) {
            cutOnce(t);
            return null;
        }
    }

    private static boolean resolve() {
        if (cut) return false;
        if (resolved) return true;
        synchronized (RailwaysPossessedOperator.class) {
            // Re-checked under the lock so only one thread resolves and concurrent callers get the
            // same result.
            if (resolved || cut) return !cut;
            try {
                Class<?> holderCls = Class.forName(FAKE_HOLDER);
                Class<?> accessCls = Class.forName(POSSESSION_ACCESS);
                Class<?> conductorCls = Class.forName(CONDUCTOR);
                // publicLookup reaches only public members of public classes; anything else fails
                // resolution and cuts the bridge.
                MethodHandles.Lookup lk = MethodHandles.publicLookup();
                getConductor = lk.findVirtual(holderCls, "getConductor",
                        MethodType.methodType(conductorCls));
                possessedConductorGet = lk.findVirtual(accessCls,
                        "railways$getPossessedConductor", MethodType.methodType(conductorCls));
                // Set only after both handles resolve, so a failed lookup leaves resolved false.
                fakeHolderClass = holderCls;
                resolved = true;
                LifepathMod.LOGGER.info("Railways possessed-conductor bridge active "
                        + "— trains driven through a possessed conductor pay the possessor");
                return true;
            } catch (Throwable t) {
                cutOnce(t);
                return false;
            }
        }
    }

    private static void cutOnce(Throwable t) {
        // Only the first failure logs the WARN line.
        if (cut) return;
        cut = true;
        LifepathMod.LOGGER.warn("Railways possessed-conductor bridge cut — {} ({}). "
                + "Conductor-driven acts stay NON_PLAYER for the session.",
                t.getClass().getSimpleName(), t.getMessage());
    }
}
