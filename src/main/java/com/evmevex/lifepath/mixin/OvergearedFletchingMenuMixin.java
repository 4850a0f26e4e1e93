package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.overgeared.OvergearedStationSupport;

import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After Overgeared's {@code FletchingStationMenu.updateResultSlot()} fills its
 * {@code result} container, passes the menu to
 * {@link OvergearedStationSupport#gateMenuResult} so the result can be gated.
 * Failures are logged at debug level and otherwise ignored.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "net.stirdrem.overgeared.screen.FletchingStationMenu", remap = false)
public abstract class OvergearedFletchingMenuMixin {

    @Inject(method = "updateResultSlot", at = @At("TAIL"), remap = false, require = 0)
    private void lifepath$gateFletchingResult(CallbackInfo ci) {
        // Any Throwable is caught so a gating failure never breaks Overgeared's menu update.
        try {
            // The container is named by its field, "result", because the class is only referenced
            // by string.
            OvergearedStationSupport.gateMenuResult((AbstractContainerMenu) (Object) this, "result");
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("overgeared fletching gate failed", t);
        }
    }
}
