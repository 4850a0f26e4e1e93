// Stand-in for NeoForge's FluidUtil: only what the lifepath mod calls, plus the item registration it reads.
package net.neoforged.neoforge.fluids;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public final class FluidUtil {
    /** Stands in for NeoForge's item capability registration: which items carry a fluid handler. */
    private static final Map<Item, Function<ItemStack, IFluidHandlerItem>> ITEM_HANDLERS = new ConcurrentHashMap<>();

    private FluidUtil() {}

    /** Gives stacks of {@code item} a fluid handler, as a mod registers its item capability. */
    public static void registerItemHandler(Item item, Function<ItemStack, IFluidHandlerItem> handler) {
        ITEM_HANDLERS.put(item, handler);
    }

    public static Optional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
        Function<ItemStack, IFluidHandlerItem> handler = stack.isEmpty() ? null : ITEM_HANDLERS.get(stack.getItem());
        // The handler gets the caller's stack itself; NeoForge's getFluidHandler works on a
        // one-item copy, so a change made here shows on the caller's stack.
        return handler == null ? Optional.empty() : Optional.ofNullable(handler.apply(stack));
    }

    /**
     * Moves up to {@code maxAmount} from {@code source} into {@code destination}, only as much as both
     * allow; with {@code doTransfer} false nothing moves. Returns what moved (or would), else EMPTY.
     */
    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source,
                                              int maxAmount, boolean doTransfer) {
        FluidStack drainable = source.drain(maxAmount, IFluidHandler.FluidAction.SIMULATE);
        if (drainable.isEmpty()) {
            return FluidStack.EMPTY;
        }
        int fillable = destination.fill(drainable, IFluidHandler.FluidAction.SIMULATE);
        if (fillable <= 0) {
            return FluidStack.EMPTY;
        }
        if (!doTransfer) {
            return drainable.copyWithAmount(Math.min(fillable, drainable.getAmount()));
        }
        FluidStack drained = source.drain(fillable, IFluidHandler.FluidAction.EXECUTE);
        destination.fill(drained, IFluidHandler.FluidAction.EXECUTE);
        return drained;
    }
}
