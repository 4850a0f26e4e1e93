package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.forester.TimberTalesSupport;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forester — Timber Tales tree felling. Pseudo-mixin, needs no compile-time dependency: it targets
 * {@code com.pichau.timbertales.TimberTalesEvents#onBreakBlock} and injects at the
 * {@code FallingTreeManager.startOrQueue} call, i.e. when a felled tree is handed to the
 * falling-tree manager. The break event is {@code @Coerce}d to {@code Object} and passed to
 * {@link TimberTalesSupport}. {@code require = 0} so a changed target is a no-op rather than a
 * startup crash.
 */
@Pseudo
@Mixin(targets = "com.pichau.timbertales.TimberTalesEvents", remap = false)
public abstract class TimberTalesEventsMixin {

    /**
     * With no shift the callback runs just before startOrQueue. A tree is reported once it reaches
     * that call, whether it starts falling or is queued. Breaks that never reach the call report
     * nothing.
     */
    @Inject(
        method = "onBreakBlock(Lnet/neoforged/neoforge/event/level/BlockEvent$BreakEvent;)V",
        remap = false,
        require = 0,
        at = @At(value = "INVOKE",
                 target = "Lcom/pichau/timbertales/tree/FallingTreeManager;startOrQueue(Lnet/minecraft/server/level/ServerLevel;Lcom/pichau/timbertales/tree/TreeScan;Lnet/minecraft/core/Direction;Ljava/util/Map;)V",
                 remap = false)
    )
    private void lifepath$treeFelled(@Coerce Object breakEvent, CallbackInfo ci) {
        // @Coerce lets the BreakEvent arrive as Object, so TimberTalesSupport has to work out the
        // event's type itself.
        TimberTalesSupport.onTreeFelled(breakEvent);
    }
}
