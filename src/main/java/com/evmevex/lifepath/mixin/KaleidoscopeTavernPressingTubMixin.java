package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pressing Tub is a single-output station: {@code getResult(taker, container)}
 * fills the container the player held and returns {@code true}. The filled stack is
 * predicted at HEAD with a simulated {@code FluidUtil.tryFluidTransfer} on a copy of
 * the container and emitted on {@code RETURN}.
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopetavern.blockentity.brew.PressingTubBlockEntity", remap = false)
public abstract class KaleidoscopeTavernPressingTubMixin {

    /** Fluid amount moved per fill. */
    private static final int LIFEPATH_PRESSING_TUB_FILL_AMOUNT = 1000;

    @Unique
    private ItemStack lifepath$pendingResult = ItemStack.EMPTY;

    @Inject(method = "getResult", at = @At("HEAD"),
            remap = false, require = 0)
    private void lifepath$captureResult(LivingEntity taker, ItemStack container,
                                        CallbackInfoReturnable<Boolean> cir) {
        // Predicted before getResult runs, since the call fills the held container.
        lifepath$pendingResult = lifepath$predictFill(container);
    }

    @Inject(method = "getResult", at = @At("RETURN"),
            remap = false, require = 0)
    private void lifepath$emit(LivingEntity taker, ItemStack container,
                               CallbackInfoReturnable<Boolean> cir) {
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            KaleidoscopeTakeSupport.emitTake(taker, lifepath$pendingResult);
        }
        lifepath$pendingResult = ItemStack.EMPTY;
    }

    @Unique
    private ItemStack lifepath$predictFill(ItemStack container) {
        try {
            // A one-item copy keeps the real stack untouched, e.g. a held stack of 16 bottles is
            // probed as one.
            ItemStack probe = container.copyWithCount(1);
            java.util.Optional<net.neoforged.neoforge.fluids.capability.IFluidHandlerItem> opt =
                    net.neoforged.neoforge.fluids.FluidUtil.getFluidHandler(probe);
            if (opt.isEmpty()) {
                return ItemStack.EMPTY;
            }
            net.neoforged.neoforge.fluids.capability.IFluidHandlerItem itemHandler = opt.get();
            // Resolve the tub's fluid tank by reflection.
            Object tank = this.getClass().getMethod("getFluid").invoke(this);
            if (!(tank instanceof net.neoforged.neoforge.fluids.capability.IFluidHandler source)) {
                return ItemStack.EMPTY;
            }
            // false means simulate, so the tub's tank is not drained by the prediction.
            net.neoforged.neoforge.fluids.FluidStack moved = net.neoforged.neoforge.fluids.FluidUtil
                    .tryFluidTransfer(itemHandler, source, LIFEPATH_PRESSING_TUB_FILL_AMOUNT, false);
            if (moved == null || moved.isEmpty()) {
                return ItemStack.EMPTY;
            }
            // The transfer was only simulated; fill the probe copy so its container is the filled stack.
            itemHandler.fill(moved, net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
            ItemStack filled = itemHandler.getContainer();
            return filled == null ? ItemStack.EMPTY : filled;
        } catch (ReflectiveOperationException | ClassCastException e) {
            com.evmevex.lifepath.LifepathMod.LOGGER.debug(
                    "Tavern pressing-tub fill prediction failed: {}", e.toString());
            return ItemStack.EMPTY;
        }
    }
}
