package com.evmevex.lifepath.compat.romaniansdelight;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The grill-attribution correlator: a FIFO per grill position. The interact hook records
 * the placing player (automation excluded), and the cooked-drop hook pops the placer and
 * credits the drop as a craft output.
 */
public final class RomaniansDelightGrillSupport {
    private RomaniansDelightGrillSupport() {}

    // Best-effort leak bounds: an unconsumed placer can strand, so cap the map and each queue.
    private static final int MAX_TRACKED_POSITIONS = 64;
    private static final int MAX_PLACERS_PER_GRILL = 8;

    /**
     * Not synchronized; both hooks return on the client side before touching it.
     */
    private static final Map<GlobalPos, Deque<UUID>> PLACERS = new HashMap<>();

    /** Interact hook: a non-automation player touched the grill. */
    public static void recordPlacer(Object grillBlockEntity, Entity actor) {
        if (!(actor instanceof ServerPlayer player) || isAutomation(player)) return;
        Level level = levelOf(grillBlockEntity);
        BlockPos pos = posOf(grillBlockEntity);
        if (level == null || pos == null || level.isClientSide()) return;
        // The whole map is cleared, not just the oldest grill, once it holds more than 64
        // positions; it can reach 65 keys before that happens.
        if (PLACERS.size() > MAX_TRACKED_POSITIONS) PLACERS.clear();
        Deque<UUID> queue = PLACERS.computeIfAbsent(
                GlobalPos.of(level.dimension(), pos.immutable()),
                k -> new ArrayDeque<>());
        // At the cap of 8, the oldest placer is dropped to make room for the newest.
        if (queue.size() >= MAX_PLACERS_PER_GRILL) queue.pollFirst(); // drop the oldest placer
        queue.addLast(player.getUUID());
    }

    /** A cooked-item drop from the grill at {@code pos}: credit the oldest recorded placer. */
    public static void emitCookedDrop(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack == null || stack.isEmpty()) return;
        // Lookup uses equals, so pos must match the recorded coordinates and dimension exactly.
        GlobalPos key = GlobalPos.of(level.dimension(), pos);
        Deque<UUID> queue = PLACERS.get(key);
        if (queue == null) return;
        // FIFO pairing: the first recorded placer takes the first drop, so interacts and drops
        // must occur in the same order.
        UUID placer = queue.poll();
        // Removing an emptied queue keeps finished grills from counting toward the position cap.
        if (queue.isEmpty()) PLACERS.remove(key);
        if (placer == null) return;
        // A placer who is offline or not in this level still loses their queue entry, and no
        // credit is given.
        Player player = level.getPlayerByUUID(placer);
        if (player != null) VanillaGameplayProducers.onCraftOutput(player, stack);
    }

    // ── Reflective grill BE helpers (no compile-dep on the companion) ──

    @Nullable
    private static Level levelOf(Object be) {
        try {
            Object level = be.getClass().getMethod("getLevel").invoke(be);
            return level instanceof Level l ? l : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            debug(e, be, "getLevel");
            return null;
        }
    }

    @Nullable
    private static BlockPos posOf(Object be) {
        try {
            Object pos = be.getClass().getMethod("getBlockPos").invoke(be);
            return pos instanceof BlockPos p ? p : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            debug(e, be, "getBlockPos");
            return null;
        }
    }

    private static boolean isAutomation(Player player) {
        try {
            // Before the platform is initialized, no player counts as automation.
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            // Any failure of the check counts as automation, so the interaction is not recorded.
            return true;
        }
    }

    private static void debug(Exception e, Object be, String method) {
        LifepathMod.LOGGER.debug("RomaniansDelight grill support: {}.{} reflective call failed: {}",
                be.getClass().getSimpleName(), method, e.toString());
    }
}
