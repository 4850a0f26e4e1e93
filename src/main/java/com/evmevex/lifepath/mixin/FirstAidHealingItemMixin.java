/*
 * After onItemRightClick returns, reads the InteractionResultHolder it produced. When that result
 * consumes the action, reports a healing-item use for the player and hand to
 * FirstAidMedical.emitHealingUse. Any throwable is caught and logged at debug level, so the
 * right-click itself is unaffected.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.firstaid.FirstAidMedical;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * First Aid's healing items are used via
 * {@code HealingItemApiHelperImpl.onItemRightClick}. only a result that
 * consumes the action counts as a use; anything else is ignored.
 */
@Pseudo
@Mixin(targets = "ichttt.mods.firstaid.common.apiimpl.HealingItemApiHelperImpl", remap = false)
public abstract class FirstAidHealingItemMixin {

    /**
     * Injecting at RETURN makes the method's returned holder readable through cir.
     */
    @Inject(method = "onItemRightClick(Lichttt/mods/firstaid/api/healing/ItemHealing;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResultHolder;",
            at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$onHealingUse(@Coerce Object itemHealing, Level level,
                                       Player player, InteractionHand hand,
                                       CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        try {
            // consumesAction is true for results such as SUCCESS or CONSUME. A PASS or FAIL
            // result, for example when the item could not be used, is not reported.
            if (cir.getReturnValue().getResult().consumesAction()) {
                FirstAidMedical.emitHealingUse(player, hand);
            }
        } catch (Throwable t) {
            // Catching Throwable also covers a null return value or a failure inside
            // emitHealingUse.
            LifepathMod.LOGGER.debug("firstaid healing seam failed", t);
        }
    }
}
