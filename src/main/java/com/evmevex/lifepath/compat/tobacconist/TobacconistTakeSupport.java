/*
 * Feeds items taken from Tobacconist blocks into the vanilla craft-output producer. The take and
 * harvest hooks end in emitTake, which forwards non-empty stacks taken by a player to
 * VanillaGameplayProducers.onCraftOutput. emitBundleHarvest fetches the bundle's block entity
 * through a static getBundleEntity on the block's class, checks that it is finished, and reads its
 * stored leaf before emitting. Every helper resolves its target through findMethod and answers a
 * failed call with a neutral value: false, null or an empty stack.
 */
package com.evmevex.lifepath.compat.tobacconist;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Reflective reads of Tobacconist block entities. Methods are looked up
 * publicly first, then as declared methods up the class hierarchy made
 * accessible; reflection failures become a debug log and a missed take.
 */
public final class TobacconistTakeSupport {

    private TobacconistTakeSupport() {}

    public static void emitTake(LivingEntity taker, @Nullable ItemStack stack) {
        // Non-players, null stacks and empty stacks never reach the producer.
        if (!(taker instanceof Player player) || stack == null || stack.isEmpty()) {
            return;
        }
        VanillaGameplayProducers.onCraftOutput(player, stack);
    }

    public static void emitBundleHarvest(Object block, Level level, BlockPos pos,
                                         BlockState state, Player player) {
        try {
            Method m = findMethod(block.getClass(), "getBundleEntity",
                    Level.class, BlockState.class, BlockPos.class);
            // The lookup is invoked with a null receiver, so getBundleEntity has to be static; a
            // missing method leaves be null and ends the harvest.
            Object be = m == null ? null : m.invoke(null, level, state, pos);
            // An unfinished bundle produces nothing, and so does a failed isFinished call, since
            // it reads as false.
            if (be == null || !invokeBool(be, "isFinished")) {
                return;
            }
            // readStack hands back a copy, so the emitted stack is detached from the block entity;
            // an empty read is then dropped by emitTake.
            emitTake(player, readStack(be, "getStoredLeaf"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            LifepathMod.LOGGER.debug("Tobacconist bundle harvest read failed: {}", e.toString());
        }
    }

    public static boolean invokeBool(Object target, String method) {
        try {
            Method m = findMethod(target.getClass(), method);
            Object value = m == null ? null : m.invoke(target);
            // Only an actual Boolean.TRUE counts; null or any non-boolean result reads as false.
            return Boolean.TRUE.equals(value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            debug(e, target, method);
            return false;
        }
    }

    public static Object invokeStatic(Object owner, String method, ItemStack arg) {
        try {
            Method m = findMethod(owner.getClass(), method, ItemStack.class);
            // The call uses a null receiver, so only a static method taking one ItemStack works; a
            // missing method gives null.
            return m == null ? null : m.invoke(null, arg);
        } catch (ReflectiveOperationException | RuntimeException e) {
            debug(e, owner, method);
            return null;
        }
    }

    public static ItemStack readStack(Object be, String method) {
        try {
            Method m = findMethod(be.getClass(), method);
            Object value = m == null ? null : m.invoke(be);
            // A null or non-stack result becomes ItemStack.EMPTY.
            return value instanceof ItemStack stack ? stack.copy() : ItemStack.EMPTY;
        } catch (ReflectiveOperationException | ClassCastException e) {
            debug(e, be, method);
            return ItemStack.EMPTY;
        }
    }

    @Nullable
    private static Method findMethod(Class<?> type, String name, Class<?>... params) {
        try {
            // getMethod finds public methods, inherited ones included; the fallback checks each
            // superclass's declared methods, stopping before Object, and returns the first match.
            return type.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            // Not public: walk the hierarchy for a declared method and force it accessible.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, params);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            // Null tells callers no matching method exists in the class or its superclasses.
            return null;
        }
    }

    private static void debug(Exception e, Object be, String method) {
        LifepathMod.LOGGER.debug("Tobacconist take support: {}.{} reflective call failed: {}",
                be.getClass().getSimpleName(), method, e.toString());
    }
}
