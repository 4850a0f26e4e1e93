package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Notifies the producers when the player's game mode starts destroying a block. */
@Mixin(ServerPlayerGameMode.class)
public abstract class GameModeOutcomeMixin {
    /**
     * The game mode's ServerPlayer field, passed on as the acting player.
     */
    @Shadow @Final
    protected ServerPlayer player;

    /**
     * HEAD runs before any of destroyBlock's own work, so this fires even for calls that later
     * return false.
     */
    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void lifepath$capturePlacedFlag(BlockPos pos,
                                            CallbackInfoReturnable<Boolean> cir) {
        VanillaGameplayProducers.onDestroyBlockStart(this.player, pos);
    }
}
