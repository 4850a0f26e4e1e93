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
 * After Overgeared's {@code RockKnappingMenu.updateResult} runs, passes the menu
 * and its {@code resultContainer} field name to
 * {@link OvergearedStationSupport#gateMenuResult} so the result can be gated.
 * Failures are logged at debug level and otherwise ignored.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "net.stirdrem.overgeared.screen.RockKnappingMenu", remap = false)
public abstract class OvergearedKnappingMenuMixin {

    @Inject(method = "updateResult", at = @At("TAIL"), remap = false, require = 0)
    private void lifepath$gateKnappingResult(CallbackInfo ci) {
        // Any Throwable is caught so a gating failure never breaks Overgeared's menu update.
        try {
            // The container field is named "resultContainer" here, not "result" as in the
            // fletching menu.
            OvergearedStationSupport.gateMenuResult((AbstractContainerMenu) (Object) this, "resultContainer");
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("overgeared knapping gate failed", t);
        }
    }
}
