/*
 * Credits block breaks and harvests done by a moving Create contraption to the player operating
 * it. Both entry points read the level and contraption from Create's movement context through
 * method handles, which resolve builds once, lazily, under a class lock. resolveOperator walks
 * from contraption to entity to controlling player, and for train carriages on to sibling
 * carriages and the backwards driver. Any reflective failure sets the cut flag, which this class
 * never clears, so every later call returns early. Breaks consult PlacedBlockTracker to skip
 * player-placed blocks, while mature crops publish farming.
 */
package com.evmevex.lifepath.compat.create;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.railways.RailwaysPossessedOperator;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.producer.PlacedBlockTracker;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/**
 * Attributes block breaks and harvests made by a Create contraption to the player controlling it,
 * with PLAYER cause. A non-player-placed block is published as {@code mining}; a mature farmable
 * block as {@code farming} (+harvested/mature). Without a controlling player nothing is published
 * here. Create is accessed reflectively; any failure cuts the bridge for the session.
 */
public final class CreateAttendedAutomation {

    private CreateAttendedAutomation() {}

    /**
     * Fully qualified Create class names loaded by name in resolve; a class that cannot be loaded
     * cuts the bridge.
     */
    private static final String MOVEMENT_CONTEXT =
            "com.simibubi.create.content.contraptions.behaviour.MovementContext";
    private static final String CONTRAPTION = "com.simibubi.create.content.contraptions.Contraption";
    private static final String CONTRAPTION_ENTITY =
            "com.simibubi.create.content.contraptions.AbstractContraptionEntity";
    private static final String CARRIAGE_ENTITY =
            "com.simibubi.create.content.trains.entity.CarriageContraptionEntity";
    private static final String CARRIAGE = "com.simibubi.create.content.trains.entity.Carriage";
    private static final String TRAIN = "com.simibubi.create.content.trains.entity.Train";

    /**
     * resolved and cut are volatile so the unsynchronized fast checks in resolve see the handles
     * stored inside the lock; the handle fields below are written only before resolved is set.
     */
    private static volatile boolean resolved;
    private static volatile boolean cut;
    /**
     * Used to tell train carriage entities apart in resolveOperator; null until resolve succeeds.
     */
    private static @Nullable Class<?> carriageEntityClass;
    private static @Nullable MethodHandle worldGet;
    private static @Nullable MethodHandle contraptionGet;
    private static @Nullable MethodHandle entityGet;
    /**
     * Expected to return an Optional whose content is the controller's UUID; any other content
     * yields no operator.
     */
    private static @Nullable MethodHandle getControllingPlayer;
    private static @Nullable MethodHandle getCarriage;
    private static @Nullable MethodHandle trainGet;
    private static @Nullable MethodHandle anyAvailableEntity;
    private static @Nullable MethodHandle carriagesGet;
    private static @Nullable MethodHandle backwardsDriverGet;

    /**
     * A contraption broke {@code pos}. If a player operates it: a never-player-placed block is
     * attributed as {@code mining} (PLAYER); a mature crop is attributed as {@code farming}
     * (+harvested/mature).
     */
    public static void onContraptionBlockBroken(Object movementContext, BlockPos pos) {
        // A null level means a null context or a cut bridge; a non-server level also stops here.
        Level level = levelOf(movementContext);
        if (!(level instanceof ServerLevel)) return;
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return;
        // Consume the placed-block mark for this cell; a player's build is not credited.
        // Exception: a player-planted mature crop still pays as farming.
        boolean placed = PlacedBlockTracker.consume(level, pos);
        boolean harvest = isFarmable(state) && isMature(state);
        // Cases: unplaced stone publishes mining only; unplaced mature wheat publishes mining and
        // farming; placed mature wheat publishes farming only; placed stone or placed immature
        // wheat publishes nothing.
        if (placed && !harvest) return;
        // Resolved after the cheap block checks, so the reflective walk runs only for blocks that
        // could pay.
        ServerPlayer op = resolveOperator(movementContext);
        if (op == null) return;
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Set<ResourceLocation> blockTags = state.getTags().map(TagKey::location)
                .collect(Collectors.toUnmodifiableSet());
        if (!placed) {
            ActivityDispatcher.publish(new ActivityEvent(op, ActivityTypes.MINING, blockId, blockTags,
                    ActivityEvent.Cause.PLAYER, System.currentTimeMillis(), Map.of()));
        }
        if (harvest) {
            publishHarvest(op, blockId, blockTags);
        }
    }

    /**
     * A contraption harvested {@code pos}: a mature farmable block, attributed to the operating
     * player.
     */
    public static void onContraptionHarvest(Object movementContext, BlockPos pos) {
        Level level = levelOf(movementContext);
        if (!(level instanceof ServerLevel)) return;
        BlockState state = level.getBlockState(pos);
        // Unlike breaks, harvests ignore placement marks and never publish mining.
        if (!isFarmable(state) || !isMature(state)) return;
        ServerPlayer op = resolveOperator(movementContext);
        if (op == null) return;
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Set<ResourceLocation> blockTags = state.getTags().map(TagKey::location)
                .collect(Collectors.toUnmodifiableSet());
        publishHarvest(op, blockId, blockTags);
    }

    private static @Nullable Level levelOf(Object movementContext) {
        if (movementContext == null || !resolve()) return null;
        try {
            // The world field is read straight off the context; a throw here cuts the bridge for
            // all later calls.
            return (Level) worldGet.invoke(movementContext);
        } catch (Throwable t) {
            cutOnce(t);
            return null;
        }
    }

    /**
     * The operating player, or null. A contraption honors its live controlling player; a train
     * additionally checks the controlling player of every carriage, then its backwards driver.
     * Possessed operators are resolved through {@link RailwaysPossessedOperator}.
     */
    private static @Nullable ServerPlayer resolveOperator(Object movementContext) {
        if (movementContext == null || !resolve()) return null;
        try {
            Object contraption = contraptionGet.invoke(movementContext);
            if (contraption == null) return null;
            Object entity = entityGet.invoke(contraption);
            if (!(entity instanceof Entity e)) return null;
            // The server is taken from the contraption entity, so an entity without a server
            // yields no operator.
            MinecraftServer server = e.getServer();
            if (server == null) return null;
            ServerPlayer op = controlledPlayer(server, entity);
            if (op != null) return op;
            // Fallback: any carriage's controlling player, then the train's backwards driver.
            if (carriageEntityClass != null && carriageEntityClass.isInstance(entity)) {
                Object carriage = getCarriage.invoke(entity);
                Object train = carriage == null ? null : trainGet.invoke(carriage);
                if (train == null) return null;
                // Carriages are scanned in list order and the first whose entity has a live
                // controller wins; a carriage whose available entity is not an Entity is skipped.
                for (Object c : (List<?>) carriagesGet.invoke(train)) {
                    Object ce = anyAvailableEntity.invoke(c);
                    if (ce instanceof Entity rider) {
                        op = controlledPlayer(server, rider);
                        if (op != null) return op;
                    }
                }
                Object backwardsDriver = backwardsDriverGet.invoke(train);
                // The backwards driver must be an online, living player on this server; the
                // possessed-operator lookup is not consulted on this path.
                return backwardsDriver instanceof Player p ? onlineAlive(server, p.getUUID()) : null;
            }
            // Reached only for non-carriage entities whose own controller check failed, so op is
            // null here.
            return op;
        } catch (Throwable t) {
            cutOnce(t);
            return null;
        }
    }

    /** A contraption entity's live controlling player — a real player, else a possessed operator. */
    private static @Nullable ServerPlayer controlledPlayer(MinecraftServer server, Object ace)
            throws Throwable {
        // An empty Optional, or a non-UUID value, gives null without consulting the
        // possessed-operator lookup.
        Object controlling = ((Optional<?>) getControllingPlayer.invoke(ace)).orElse(null);
        if (controlling instanceof UUID uuid) {
            ServerPlayer real = onlineAlive(server, uuid);
            // An offline or dead controller falls back to RailwaysPossessedOperator with the
            // contraption entity.
            return real != null
                    ? real
                    : RailwaysPossessedOperator.possessedOperator(server, ace);
        }
        return null;
    }

    private static @Nullable ServerPlayer onlineAlive(MinecraftServer server, UUID uuid) {
        ServerPlayer p = server.getPlayerList().getPlayer(uuid);
        // Dead players are treated like offline ones, so a dead operator earns nothing.
        return p != null && p.isAlive() ? p : null;
    }

    private static void publishHarvest(ServerPlayer player, ResourceLocation blockId, Set<ResourceLocation> blockTags) {
        // Copied because callers pass unmodifiable sets; the result is frozen again with
        // Set.copyOf.
        Set<ResourceLocation> tags = new HashSet<>(blockTags);
        tags.add(TAG_HARVESTED);
        tags.add(TAG_MATURE);
        ActivityDispatcher.publish(new ActivityEvent(player, ActivityTypes.FARMING, blockId,
                Set.copyOf(tags), ActivityEvent.Cause.PLAYER, System.currentTimeMillis(),
                Map.of("mature", "true")));
    }

    /**
     * Together with vanilla crops these tags decide what isFarmable accepts; being static, they
     * are set during class initialization before any entry point runs.
     */
    private static final TagKey<Block> HARVESTABLE = TagKey.create(Registries.BLOCK, LifepathMod.id("harvestable"));
    private static final TagKey<Block> CLICK_HARVEST = TagKey.create(Registries.BLOCK, LifepathMod.id("click_harvest"));
    private static final ResourceLocation TAG_HARVESTED = LifepathMod.id("harvested");
    private static final ResourceLocation TAG_MATURE = LifepathMod.id("mature");

    private static boolean isFarmable(BlockState state) {
        return state.is(BlockTags.CROPS) || state.is(HARVESTABLE) || state.is(CLICK_HARVEST);
    }

    /**
     * Mature per the block's own state: {@link CropBlock#isMaxAge}, else a boolean {@code berries}
     * property, else an integer {@code age} property at its highest possible value.
     */
    private static boolean isMature(BlockState state) {
        // Crop blocks use their own max-age check, so their properties are never inspected.
        if (state.getBlock() instanceof CropBlock crop) return crop.isMaxAge(state);
        for (Property<?> prop : state.getProperties()) {
            // A block with a boolean berries property is mature exactly when it is true, even if
            // it also has an age property.
            if ("berries".equals(prop.getName()) && prop instanceof BooleanProperty bool) {
                return state.getValue(bool);
            }
        }
        for (Property<?> prop : state.getProperties()) {
            if ("age".equals(prop.getName()) && prop instanceof IntegerProperty age) {
                // Maximum of the declared values, e.g. age 0..3 gives 3, so a state at age 3 is
                // mature and age 2 is not; an empty value set gives 0.
                int max = age.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(0);
                return state.getValue(age) >= max;
            }
        }
        // Farmable blocks with none of these signals are never mature, so they never pay as
        // farming.
        return false;
    }

    private static boolean resolve() {
        // Fast paths without the lock: once cut, every later call refuses; once resolved, the
        // handles are reused.
        if (cut) return false;
        if (resolved) return true;
        synchronized (CreateAttendedAutomation.class) {
            // Rechecked under the lock because another thread may have resolved or cut the bridge
            // while this one waited.
            if (resolved || cut) return !cut;
            try {
                Class<?> mc = Class.forName(MOVEMENT_CONTEXT);
                Class<?> contraption = Class.forName(CONTRAPTION);
                Class<?> ace = Class.forName(CONTRAPTION_ENTITY);
                Class<?> cce = Class.forName(CARRIAGE_ENTITY);
                Class<?> carriage = Class.forName(CARRIAGE);
                Class<?> train = Class.forName(TRAIN);
                // publicLookup reaches only public members, so a non-public Create field or method
                // throws here and cuts the bridge.
                MethodHandles.Lookup lk = MethodHandles.publicLookup();
                worldGet = lk.findGetter(mc, "world", Level.class);
                contraptionGet = lk.findGetter(mc, "contraption", contraption);
                entityGet = lk.findGetter(contraption, "entity", ace);
                getControllingPlayer = lk.findVirtual(ace,
                        "getControllingPlayer", MethodType.methodType(Optional.class));
                getCarriage = lk.findVirtual(cce, "getCarriage", MethodType.methodType(carriage));
                trainGet = lk.findGetter(carriage, "train", train);
                anyAvailableEntity = lk.findVirtual(carriage, "anyAvailableEntity", MethodType.methodType(cce));
                carriagesGet = lk.findGetter(train, "carriages", List.class);
                backwardsDriverGet = lk.findGetter(train, "backwardsDriver", Player.class);
                carriageEntityClass = cce;
                // Set last, after every handle and carriageEntityClass are stored, so a thread
                // seeing resolved as true sees complete handles.
                resolved = true;
                LifepathMod.LOGGER.info(
                        "Create attended-automation bridge active — controlled contraptions pay their operator");
                return true;
            } catch (Throwable t) {
                cutOnce(t);
                return false;
            }
        }
    }

    private static void cutOnce(Throwable t) {
        // Only the first failure is logged; later failures leave the flag and log untouched.
        if (!cut) {
            cut = true;
            LifepathMod.LOGGER.warn(
                    "Create attended-automation bridge cut — {} ({}). Machine acts stay "
                            + "NON_PLAYER for the session.", t.getClass().getSimpleName(),
                    t.getMessage());
        }
    }
}
