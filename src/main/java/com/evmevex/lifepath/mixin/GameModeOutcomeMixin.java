package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Notifies the producers when the player's game mode starts destroying a block. */
@Mixin(class_3225.class)
public abstract class GameModeOutcomeMixin {
    /**
     * The game mode's class_3222 field, passed on as the acting player.
     */
    @Shadow @Final
    protected class_3222 field_14008;

    /**
     * HEAD runs before any of destroyBlock's own work, so this fires even for calls that later
     * return false.
     */
    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void lifepath$capturePlacedFlag(class_2338 pos,
                                            CallbackInfoReturnable<Boolean> cir) {
        VanillaGameplayProducers.onDestroyBlockStart(this.field_14008, pos);
    }
}
