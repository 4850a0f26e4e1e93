/*
 * Passes the context and payload of each sketchbook save handled on the server to
 * EsquisseSketching before the handler body runs. Any failure is logged at debug level so that the
 * save itself still proceeds.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.esquisse.EsquisseSketching;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Esquisse sketch save seam. Hooks the head of the server-side handler lambda
 * for {@code SketchbookSavePayload} in {@code SketchbookPayloadHandler}.
 */
@Pseudo
@Mixin(targets = "net.avizvul.esquissemod.network.SketchbookPayloadHandler", remap = false)
public abstract class EsquisseSketchSaveMixin {

    @Inject(
            method = "lambda$handleData$0(Lnet/neoforged/neoforge/network/handling/IPayloadContext;Lnet/avizvul/esquissemod/network/SketchbookSavePayload;)V",
            at = @At("HEAD"),
            remap = false,
            require = 0)
    private static void lifepath$onSketchSave(@Coerce Object ctx, @Coerce Object payload, CallbackInfo ci) {
        try {
            // Runs at HEAD, so the save is reported before the handler has applied it.
            EsquisseSketching.emitSketchSave(ctx, payload);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("esquisse sketch-save seam failed", t);
        }
    }
}
