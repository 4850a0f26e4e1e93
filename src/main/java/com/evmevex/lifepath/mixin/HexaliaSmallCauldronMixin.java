package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.hexalia.HexaliaTakeSupport;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Captures the brewed item before the scoop runs and emits it for the player when a
 * bottle is scooped up from a small cauldron.
 *
 * <p>The {@code mixtureResult} field is read at {@code HEAD} via the shared
 * {@link HexaliaTakeSupport#readFieldStack} helper; on a successful scoop the
 * captured stack goes to {@link HexaliaTakeSupport#emitBrewedTake}.</p>
 */
@Pseudo
@Mixin(targets = "net.astralya.hexalia.gameplay.smallcauldron.SmallCauldronContents", remap = false)
public abstract class HexaliaSmallCauldronMixin {

    /**
     * This is a per-instance holder for the stack read at HEAD. It is EMPTY between calls.
     */
    @Unique
    private ItemStack lifepath$pendingMixture = ItemStack.EMPTY;

    @SuppressWarnings("unused")
    @Inject(method = "tryScoopBottle", at = @At("HEAD"), remap = false, require = 0)
    private void lifepath$captureMixture(ServerLevel level, double x, double y, double z,
                                         Player player, InteractionHand hand,
                                         ItemStack held,
                                         CallbackInfoReturnable<Boolean> cir) {
        // It is read at HEAD, before tryScoopBottle's body can change mixtureResult, so the
        // emitted stack is the one that was scooped.
        this.lifepath$pendingMixture = HexaliaTakeSupport.readFieldStack(this, "mixtureResult");
    }

    @SuppressWarnings("unused")
    @Inject(method = "tryScoopBottle", at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$emitScoop(ServerLevel level, double x, double y, double z,
                                    Player player, InteractionHand hand,
                                    ItemStack held,
                                    CallbackInfoReturnable<Boolean> cir) {
        // Boolean.TRUE.equals also handles a null return. Only a true result emits.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            HexaliaTakeSupport.emitBrewedTake(player, this.lifepath$pendingMixture);
        }
        // This resets after every normal return, successful or not, so a later scoop never emits a
        // stale mixture.
        this.lifepath$pendingMixture = ItemStack.EMPTY;
    }
}
