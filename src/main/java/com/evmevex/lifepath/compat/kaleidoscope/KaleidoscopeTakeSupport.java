package com.evmevex.lifepath.compat.kaleidoscope;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Reflective stack reads and take emitters for KC block entities.
 */
public final class KaleidoscopeTakeSupport {

    private KaleidoscopeTakeSupport() {}

    /** Returns a copy of the ItemStack returned by a getter method, or EMPTY on miss. */
    public static ItemStack readStack(Object be, String method) {
        // InvocationTargetException is a ReflectiveOperationException, so an exception inside the
        // getter also yields EMPTY.
        try {
            Object v = be.getClass().getMethod(method).invoke(be);
            return v instanceof ItemStack s ? s.copy() : ItemStack.EMPTY;
        } catch (ReflectiveOperationException | ClassCastException e) {
            debug(e, be, method);
            return ItemStack.EMPTY;
        }
    }

    /**
     * Returns copies of all stacks from the List or item handler returned by
     * a getter method; non-stack entries become EMPTY.
     */
    public static List<ItemStack> readStacks(Object be, String method) {
        // Filled while reading, so a failure partway returns the stacks collected so far rather
        // than an empty list.
        List<ItemStack> out = new ArrayList<>();
        try {
            Object v = be.getClass().getMethod(method).invoke(be);
            // A null getter result matches neither branch and returns an empty list.
            if (v instanceof List<?> list) {
                for (Object o : list) {
                    out.add(o instanceof ItemStack s ? s.copy() : ItemStack.EMPTY);
                }
            } else if (v != null) {
                // Handler object — call getSlots + getStackInSlot reflectively
                Object slots = v.getClass().getMethod("getSlots").invoke(v);
                // invoke boxes an int return as Integer; any other type reads as zero slots.
                int n = slots instanceof Integer i ? i : 0;
                for (int i = 0; i < n; i++) {
                    Object s = v.getClass().getMethod("getStackInSlot", int.class).invoke(v, i);
                    out.add(s instanceof ItemStack st ? st.copy() : ItemStack.EMPTY);
                }
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            debug(e, be, method);
        }
        return out;
    }

    public static void emitTake(LivingEntity taker, @Nullable ItemStack stack) {
        if (!(taker instanceof Player player)) return;
        if (stack == null || stack.isEmpty()) return;
        // Takes are reported through the craft-output producer.
        VanillaGameplayProducers.onCraftOutput(player, stack);
    }

    /**
     * Reports as taken every unit present in {@code before} that is no longer
     * matched by a same-item, same-components unit in {@code after}.
     */
    public static void emitDelta(LivingEntity taker,
                                  List<ItemStack> before,
                                  List<ItemStack> after) {
        if (!(taker instanceof Player player)) return;
        // For each item in `before`, consume matching units from a copy of `after`.
        // Units of `before` left unmatched were taken.
        List<ItemStack> remaining = new ArrayList<>(after);
        // Only losses from before are reported; extra units in after are ignored.
        for (ItemStack b : before) {
            if (b.isEmpty()) continue;
            int unaccounted = b.getCount();
            // Example: before holds 10 of an item, after holds 4 and 3 of it; both are used up and
            // removed, leaving 3 reported as taken.
            for (int i = 0; i < remaining.size() && unaccounted > 0; i++) {
                ItemStack a = remaining.get(i);
                // Count is ignored when matching; item and components must agree.
                if (a.isEmpty() || !ItemStack.isSameItemSameComponents(b, a)) continue;
                int consumed = Math.min(a.getCount(), unaccounted);
                unaccounted -= consumed;
                if (consumed >= a.getCount()) {
                    // Stepping i back keeps the element that shifts into this index from being
                    // skipped.
                    remaining.remove(i--);
                } else {
                    a.shrink(consumed);
                }
            }
            if (unaccounted > 0) {
                ItemStack taken = b.copy();
                taken.setCount(unaccounted);
                VanillaGameplayProducers.onCraftOutput(player, taken);
            }
        }
    }

    private static void debug(Exception e, Object be, String method) {
        LifepathMod.LOGGER.debug("KC take support: {}.{} reflective read failed: {}",
                be.getClass().getSimpleName(), method, e.toString());
    }
}
