/*
 * Credits butchery work as crafting activities for server players who are not automation. A
 * carcass cut is a two-step handshake on one thread: captureCarcass records the block state at the
 * cut position, then onKnifeCommitted reads it. If that block is in the butchery namespace,
 * onKnifeCommitted publishes a crafting event keyed by the block with the carcass-cutup station
 * extra; clearCut discards the capture. Station takes are matched by the runtime class name of the
 * output slot to a station id, which is added as a tag and carried with the stack count in the
 * extras.
 */
package com.evmevex.lifepath.compat.butchery;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.platform.Platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Butchery processing: carcass cut-up and the meat grinder, pestle and mortar and taxidermy
 * station output slots. A carcass cut is bracketed by {@link #captureCarcass} and
 * {@link #onKnifeCommitted}; station takes publish from {@link #onStationTake}. Both publish as
 * {@code crafting}, server-side only.
 */
public final class ButcheryProcessing {

    private ButcheryProcessing() {}

    private static final ResourceLocation TAG_BUTCHERED = LifepathMod.id("butchered");

    private static final ResourceLocation MEAT_GRINDER = ResourceLocation.fromNamespaceAndPath("butchery", "meat_grinder");
    private static final ResourceLocation PESTLE = ResourceLocation.fromNamespaceAndPath("butchery", "pestle_and_mortar");
    private static final ResourceLocation TAXIDERMY = ResourceLocation.fromNamespaceAndPath("butchery", "taxidermy_table");
    /**
     * Used only as the station extra for carcass cuts, never as a tag.
     */
    private static final ResourceLocation CUTUP = ResourceLocation.fromNamespaceAndPath("butchery", "carcass_cutup");

    /** Output slot classes mapped to their station. */
    private static final Map<String, ResourceLocation> OUTPUT_SLOTS = Map.of(
            "net.mcreator.butchery.world.inventory.MeatgrinderguiMenu$5", MEAT_GRINDER,
            "net.mcreator.butchery.world.inventory.MeatgrinderguiMenu$7", MEAT_GRINDER,
            "net.mcreator.butchery.world.inventory.PestleandmotarguiMenu$3", PESTLE,
            "net.mcreator.butchery.world.inventory.TaxidermystationguiMenu$5", TAXIDERMY);

    /** Carcass block state captured at {@link #captureCarcass}, consumed by {@link #onKnifeCommitted}. */
    private static final ThreadLocal<BlockState> CUT_CARCASS = new ThreadLocal<>();

    /**
     * Reads the block at the cell containing the given coordinates into this thread's capture,
     * replacing any earlier one. If the lookup throws, the capture is cleared so a stale state
     * from an earlier cut is not published.
     */
    public static void captureCarcass(LevelAccessor world, double x, double y, double z) {
        try {
            CUT_CARCASS.set(world.getBlockState(BlockPos.containing(x, y, z)));
        } catch (Throwable t) {
            CUT_CARCASS.remove();
        }
    }

    /** Publishes the captured carcass cut for a non-automation player, if it is a butchery block. */
    public static void onKnifeCommitted(Entity entity) {
        BlockState cut = CUT_CARCASS.get();
        if (cut == null || !(entity instanceof ServerPlayer player)) return;
        if (isAutomation(player)) return;
        ResourceLocation block = BuiltInRegistries.BLOCK.getKey(cut.getBlock());
        // The namespace check runs on the registry key, so a capture of a block outside the
        // butchery namespace publishes nothing.
        if (!"butchery".equals(block.getNamespace())) return;
        // Cleared only once the cut is going to be published, so each capture yields at most one
        // event; the early returns above leave it set until clearCut.
        CUT_CARCASS.remove();
        Set<ResourceLocation> tags = cut.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        tags.add(TAG_BUTCHERED);
        // Unlike station takes, the event's subject is the block id rather than an item, and there
        // is no count extra.
        ActivityDispatcher.publish(new ActivityEvent(player, ActivityTypes.CRAFTING, block,
                Set.copyOf(tags), ActivityEvent.Cause.PLAYER,
                System.currentTimeMillis(), Map.of("station", CUTUP.toString())));
    }

    /** Clears the capture taken by {@link #captureCarcass}. */
    public static void clearCut() {
        CUT_CARCASS.remove();
    }

    /** Station output slot take; the count is carried in the extras. */
    public static void onStationTake(Object slot, Player player, ItemStack stack) {
        if (slot == null || !(player instanceof ServerPlayer serverPlayer)) return;
        if (isAutomation(serverPlayer) || stack.isEmpty()) return;
        // Lookup is by exact class name, so a slot class not in OUTPUT_SLOTS, including a subclass
        // of a listed one, is ignored.
        ResourceLocation station = OUTPUT_SLOTS.get(slot.getClass().getName());
        if (station == null) return;
        Set<ResourceLocation> tags = stack.getTags()
                .map(TagKey::location)
                .collect(Collectors.toCollection(HashSet::new));
        // The station id itself becomes a tag; both grinder output slots map to the same
        // meat_grinder id.
        tags.add(station);
        ResourceLocation item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ActivityDispatcher.publish(new ActivityEvent(serverPlayer, ActivityTypes.CRAFTING,
                item, Set.copyOf(tags), ActivityEvent.Cause.PLAYER, System.currentTimeMillis(),
                Map.of("count", Integer.toString(stack.getCount()),
                        "station", station.toString())));
    }

    /**
     * Accepts any Player; a failure inside the platform check is treated as automation and
     * suppresses the event.
     */
    private static boolean isAutomation(Player player) {
        try {
            return Platform.isInitialized() && Platform.get().isAutomation(player);
        } catch (Throwable t) {
            return true;
        }
    }
}
