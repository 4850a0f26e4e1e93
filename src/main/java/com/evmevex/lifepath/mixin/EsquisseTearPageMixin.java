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
 * Esquisse's "tear page" — tearing a sketch out of a sketchbook — is handled
 * server-side by the {@code handleTearPage} lambda in
 * {@code SketchbookPayloadHandler}. this hooks the top of that lambda and hands
 * the raw context/payload pair ({@code @Coerce Object}, since neither type is
 * on Lifepath's classpath) to {@link
 * com.evmevex.lifepath.compat.esquisse.EsquisseSketching#emitTearPage}.
 */
@Pseudo
@Mixin(targets = "net.avizvul.esquissemod.network.SketchbookPayloadHandler", remap = false)
public abstract class EsquisseTearPageMixin {

    /**
     * The lambda name and descriptor must match the compiled target exactly. With require = 0, a
     * mismatch leaves this hook uninstalled and the mod still loads.
     */
    @SuppressWarnings("unused")
    @Inject(method = "lambda$handleTearPage$1(Lnet/neoforged/neoforge/network/handling/IPayloadContext;Lnet/avizvul/esquissemod/network/TearPagePayload;)V",
            at = @At("HEAD"), remap = false, require = 0)
    private static void lifepath$onTearPage(@Coerce Object ctx,
                                            @Coerce Object payload, CallbackInfo ci) {
        // HEAD runs before any of the lambda's own body. A throw from the compat code is caught
        // here so it never reaches Esquisse's packet handling.
        try {
            EsquisseSketching.emitTearPage(ctx, payload);
        } catch (Throwable t) {
            LifepathMod.LOGGER.debug("esquisse tear-page seam failed", t);
        }
    }
}
