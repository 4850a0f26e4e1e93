package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.firstaid.FirstAidMedical;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The applying counterpart to {@link FirstAidHealingItemMixin}'s use seam —
 * applying a healing item to a body part arrives as a packet handled by
 * {@code MessageApplyHealingItem$Handler.onMessage}. the message and context
 * are coerced and handed to {@link FirstAidMedical#emitHealingApply} once the
 * handler returns.
 */
@Pseudo
@Mixin(targets = "ichttt.mods.firstaid.common.network.MessageApplyHealingItem$Handler", remap = false)
public abstract class FirstAidApplyHealingMixin {

    /**
     * This is declared static to match the static onMessage target. RETURN means it fires after
     * the handler body has finished.
     */
    @SuppressWarnings({"unused", "UnstableApiUsage"})
    @Inject(method = "onMessage(Lichttt/mods/firstaid/common/network/MessageApplyHealingItem;Lnet/neoforged/neoforge/network/handling/IPayloadContext;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private static void lifepath$onHealingApply(@Coerce Object msg,
                                                @Coerce Object ctx, CallbackInfo ci) {
        // Any failure is logged at debug and swallowed, so the packet handler still returns
        // normally.
        try {
            FirstAidMedical.emitHealingApply(msg, ctx);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("firstaid body-part apply seam failed", t);
        }
    }
}
