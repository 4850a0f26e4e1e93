package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.scholar.ScholarScribing;

import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scholar — in-hand book writing. Injects at {@code HEAD} of
 * {@code ServerGamePacketListenerImpl.handleEditBook(ServerboundEditBookPacket)} and hands the raw
 * packet to {@link ScholarScribing#emitBookEdit} before vanilla handles it. {@code require = 0} so a
 * restructured vanilla handler degrades silently.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ScholarBookEditMixin {

    @Inject(
        method = "handleEditBook(Lnet/minecraft/network/protocol/game/ServerboundEditBookPacket;)V",
        at = @At("HEAD"),
        require = 0
    )
    private void lifepath$onBookEdit(ServerboundEditBookPacket packet, CallbackInfo ci) {
        // HEAD inject without cancelling, so vanilla handling always follows. Any throwable from
        // the seam is logged at debug and swallowed.
        try {
            // Read the listener's player field directly.
            ServerPlayer player =
                ((ServerGamePacketListenerImpl) (Object) this).player;
            // Runs before vanilla looks at the packet, so every edit packet is seen, including
            // ones vanilla then ignores.
            ScholarScribing.emitBookEdit(player, packet);
        } catch (Throwable t) {
            // Observer only — never break book handling.
            LifepathMod.LOGGER.debug("scholar in-hand book-edit seam failed", t);
        }
    }
}
