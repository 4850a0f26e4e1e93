package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.icysbetterhorses.BetterHorsesSupport;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Whistle / send-home / setActive emit the same seam on RETURN, gated on a
 * successful outcome. {@code require = 0}: a drifted target degrades, never crashes.
 */
@Pseudo
@Mixin(targets = "icy.betterhorses.net.HorseManagement", remap = false)
public abstract class BetterHorsesManagementMixin {
  /**
   * One injector covers all three methods, so each must keep the (ServerPlayer, UUID) parameters.
   * The return type is left open because outcomeOk interprets it.
   */
  @Inject(method = {"whistle", "sendHome", "setActive"}, at = @At("RETURN"), require = 0)
  private static void lifepath$bhManaged(ServerPlayer player, UUID horseId,
      CallbackInfoReturnable<?> cir) {
    if (BetterHorsesSupport.outcomeOk(cir.getReturnValue())) {
      // Only the player is passed on; the horse id is not used.
      BetterHorsesSupport.emitHorseManaged(player);
    }
  }
}
