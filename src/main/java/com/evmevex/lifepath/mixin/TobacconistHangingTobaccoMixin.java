package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.tobacconist.TobacconistTakeSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tobacconist hanging-tobacco bundle harvest. Pseudo-mixin on HangingTobaccoBlock, no compile
 * dependency. A {@code HEAD} inject on {@code playerWillDestroy}, limited to a server-side break by
 * a non-creative player, delegates to {@link TobacconistTakeSupport#emitBundleHarvest}.
 */
@Pseudo
@Mixin(targets = "com.diggydwarff.tobacconistmod.block.custom.HangingTobaccoBlock", remap = false)
public abstract class TobacconistHangingTobaccoMixin {

    /**
     * HEAD of playerWillDestroy runs before the block is removed, so pos and state still describe
     * the bundle. Nothing is cancelled and the return value is untouched.
     */
    @Inject(
        method = "playerWillDestroy",
        at = @At("HEAD"),
        remap = false,
        require = 0)
    private void lifepath$emitBundleHarvest(Level level, BlockPos pos, BlockState state,
                                            Player player,
                                            CallbackInfoReturnable<BlockState> cir) {
        // Only a live player harvest (not a creative break, not the client mirror).
        if (level.isClientSide() || player == null || player.isCreative()) return;
        // "this" is the HangingTobaccoBlock instance, passed along with the break arguments.
        TobacconistTakeSupport.emitBundleHarvest(this, level, pos, state, player);
    }
}
