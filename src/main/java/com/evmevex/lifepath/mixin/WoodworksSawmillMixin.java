/*
 * Hooks onTake of the Woodworks class SawmillMenu$2 and, after it finishes, hands the player and
 * taken stack to WoodworksSawmill.onSawmillTake.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.woodworks.WoodworksSawmill;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("MixinAnnotationTarget")
@Pseudo
@Mixin(targets = "com.teamabnormals.woodworks.common.inventory.SawmillMenu$2", remap = false)
public abstract class WoodworksSawmillMixin {
    /**
     * At RETURN, the hook runs after the original onTake; require = 0 means a missing target
     * simply skips it.
     */
    @SuppressWarnings("MixinAnnotationTarget")
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$onSawmillTake(Player player, ItemStack stack, CallbackInfo ci) {
        try {
            WoodworksSawmill.onSawmillTake(player, stack);
        } catch (Throwable t) {
            // Any throwable is logged at debug and dropped, so the take itself still completes.
            LifepathMod.LOGGER.debug("woodworks sawmill seam failed", t);
        }
    }
}
