/*
 * Mixin on the Naturalist dragonfly's interaction handler. Once the handler has produced its
 * result, a feeding is reported to the husbandry producers for the dragonfly itself, but only when
 * that result consumed the action and the hand used held chorus fruit. Any other outcome leaves it
 * unchanged.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Counts a successful chorus-fruit interaction with a Naturalist dragonfly as
 * feeding it; hooked at the end of {@code mobInteract}.
 * Tolerant: {@link Pseudo} + {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "com.crispytwig.naturalist.server.entity.mob.Dragonfly", remap = false)
public abstract class NaturalistDragonflyMixin {

    @Inject(method = "mobInteract", at = @At("TAIL"), require = 0)
    private void lifepath$natDragonflyFed(Player player, InteractionHand hand,
                                          CallbackInfoReturnable<InteractionResult> cir) {
        // TAIL hooks only the method's last return instruction, so a result returned earlier never
        // reaches this check. A PASS result fails consumesAction and ends the callback here.
        if (!cir.getReturnValue().consumesAction()) {
            return;
        }
        // The hand is read after the interaction has run. Any other item, including an empty hand,
        // is not counted as feeding.
        if (!player.getItemInHand(hand).is(Items.CHORUS_FRUIT)) {
            return;
        }
        HusbandryProducers.onMobFed(player, (LivingEntity) (Object) this);
    }
}
