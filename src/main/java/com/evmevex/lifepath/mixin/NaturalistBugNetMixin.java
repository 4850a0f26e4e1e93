package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Attributes a catch with the Naturalist bug net. {@code interactLivingEntity}
 * returning a result that consumes the action counts as a catch; non-consuming
 * clicks don't credit.
 */
@Pseudo
@Mixin(targets = "com.crispytwig.naturalist.server.item.BugNetItem", remap = false)
public abstract class NaturalistBugNetMixin {

    /**
     * TAIL hooks only the method's last return, so earlier return paths never reach this.
     */
    @Inject(method = "interactLivingEntity", at = @At("TAIL"), require = 0)
    private void lifepath$natNetCaught(ItemStack stack, Player player, LivingEntity target,
                                       InteractionHand hand,
                                       CallbackInfoReturnable<InteractionResult> cir) {
        // Non-consuming results return without crediting. Targets that are an Animal, including
        // subclasses, are skipped too, so only other living entities reach onMobCared.
        if (!cir.getReturnValue().consumesAction() || target instanceof net.minecraft.world.entity.animal.Animal) {
            return; // Animals are not credited here
        }
        HusbandryProducers.onMobCared(player, target);
    }
}
