package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.scholar.ScholarScribing;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scholar — lectern book writing. Injects at {@code RETURN} of Scholar's
 * {@code LecternEditBookC2SP.handle} and passes the packet, the player and the handler's result to
 * {@link ScholarScribing#emitLecternEdit}. {@code require = 0} degrades a restructured handler
 * silently.
 */
@Pseudo
@Mixin(
    targets = "io.github.mortuusars.scholar.network.packet.serverbound.LecternEditBookC2SP",
    remap = false
)
public abstract class ScholarLecternEditMixin {

    @Inject(
        method = "handle(Lnet/minecraft/network/protocol/PacketFlow;Lnet/minecraft/world/entity/player/Player;)Z",
        at = @At("RETURN"),
        remap = false,
        require = 0
    )
    private void lifepath$onLecternEdit(PacketFlow flow,
                                        Player player,
                                        CallbackInfoReturnable<Boolean> cir) {
        try {
            // At RETURN the handler's boolean result is set, so failed edits are passed on too,
            // flagged false. "this" is the packet instance.
            ScholarScribing.emitLecternEdit(this, player, cir.getReturnValueZ());
        } catch (Throwable t) {
            // Swallowed after logging so a seam failure never changes what handle returns.
            LifepathMod.LOGGER.debug("scholar lectern-edit seam failed", t);
        }
    }
}
