package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.bioforge.BioForgeDiagnosis;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Observes BioForge microscope button presses: when
 * {@code handleButton} returns true, the button is handed to {@link BioForgeDiagnosis}.
 * Pure observation; the handler itself is untouched.
 */
@Pseudo
@Mixin(targets = "net.jenkimods.bioforge.world.microscope.MicroscopeBlockEntity", remap = false)
public abstract class BioForgeMicroscopeMixin {

  /**
   * The full descriptor pins the (Player, int) overload of handleButton.
   */
  @Inject(method = "handleButton(Lnet/minecraft/world/entity/player/Player;I)Z",
      at = @At("RETURN"), remap = false, require = 0)
  private void lifepath$onIdentify(Player player, int buttonId,
      CallbackInfoReturnable<Boolean> cir) {
    // A failing seam must never break the microscope; Throwable also covers linkage errors.
    try {
      // Boolean.TRUE.equals treats a null return as false without an unboxing exception.
      if (Boolean.TRUE.equals(cir.getReturnValue())) {
        BioForgeDiagnosis.onButton(player, this, buttonId);
      }
    } catch (Throwable t) {
      // Logged at debug level only, so a failing seam stays quiet in normal logs.
      LifepathMod.LOGGER.debug("bioforge microscope seam failed", t);
    }
  }
}
