package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.firstaid.FirstAidMedical;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First Aid's rescue and self-defibrillator revives. {@code
 * EventHandler.completeRescue} gets three hooks: a {@code HEAD} capture of the
 * rescuer's held item, a success hook at its {@code displayClientMessage} call,
 * and a {@code RETURN} clear of the captured state. {@code
 * attemptSelfDefibrillator} gets its own hook at its {@code
 * displayClientMessage} call. the handler is {@code @Pseudo}, so a missing
 * method is a silent no-op, and the hooks that call out are wrapped so a
 * failure only logs.
 */
@Pseudo
@Mixin(targets = "ichttt.mods.firstaid.common.EventHandler", remap = false)
public abstract class FirstAidRescueMixin {

    /**
     * captures the rescuer's held item at {@code HEAD}, before the rescue runs.
     */
    @SuppressWarnings({"unchecked", "unused"})
    @Inject(method = "completeRescue(Lnet/minecraft/server/level/ServerPlayer;Lichttt/mods/firstaid/common/EventHandler$InteractionTarget;)V",
            at = @At("HEAD"), remap = false, require = 0)
    private static void lifepath$captureRescueItem(ServerPlayer rescuer,
                                                   @Coerce Object target, CallbackInfo ci) {
        try {
            // The captured state belongs to this one completeRescue call. It is read before any of
            // the method body runs and is dropped by the RETURN hook below.
            FirstAidMedical.captureRescueItem(rescuer, target);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("firstaid rescue capture failed", t);
        }
    }

    /**
     * fires at the {@code displayClientMessage} call inside
     * {@code completeRescue}.
     */
    @SuppressWarnings({"unchecked", "unused"})
    @Inject(method = "completeRescue(Lnet/minecraft/server/level/ServerPlayer;Lichttt/mods/firstaid/common/EventHandler$InteractionTarget;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerPlayer;displayClientMessage(Lnet/minecraft/network/chat/Component;Z)V"),
            remap = false, require = 0)
    private static void lifepath$onRescue(ServerPlayer rescuer,
                                          @Coerce Object target, CallbackInfo ci) {
        try {
            // This fires only when the displayClientMessage call is reached, so paths that return
            // earlier report no success. With no ordinal set, it fires at every such call in the
            // method.
            FirstAidMedical.onRescueSuccess(rescuer);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("firstaid rescue seam failed", t);
        }
    }

    /**
     * clears the captured rescue state. {@code RETURN} injects before every
     * return of the method, so early exits clear it too.
     */
    @SuppressWarnings({"unchecked", "unused"})
    @Inject(method = "completeRescue(Lnet/minecraft/server/level/ServerPlayer;Lichttt/mods/firstaid/common/EventHandler$InteractionTarget;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private static void lifepath$clearRescue(ServerPlayer rescuer,
                                             @Coerce Object target, CallbackInfo ci) {
        // RETURN injects before each normal return, so the captured item is cleared whether or not
        // the success hook fired. It never carries into the next rescue.
        FirstAidMedical.clearRescue();
    }

    /**
     * the self-defibrillator revive, hooked at the {@code displayClientMessage}
     * call inside {@code attemptSelfDefibrillator}.
     */
    @SuppressWarnings("unused")
    @Inject(method = "attemptSelfDefibrillator(Lnet/minecraft/server/level/ServerPlayer;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerPlayer;displayClientMessage(Lnet/minecraft/network/chat/Component;Z)V"),
            remap = false, require = 0)
    private static void lifepath$onSelfDefib(ServerPlayer player, CallbackInfo ci) {
        try {
            // This has no capture or clear pair; only the player is reported. It fires at every
            // displayClientMessage call in attemptSelfDefibrillator.
            FirstAidMedical.onSelfDefib(player);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("firstaid self-defib seam failed", t);
        }
    }
}
