package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.SkillGates;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Entity interaction gate at the HEAD of {@code Player.interactOn}, server
 * players only: fails the interaction when the held item or the target entity
 * is gated for the player, and notifies the player.
 */
@Mixin(Player.class)
public abstract class PlayerInteractGateMixin {

    @Inject(method = "interactOn", at = @At("HEAD"), cancellable = true)
    private void lifepath$gateInteractOn(Entity entity, InteractionHand hand,
                                         CallbackInfoReturnable<InteractionResult> cir) {
        // interactOn also runs for client-side players; they are skipped so gating and
        // notifications happen on the server only.
        if (!((Object) this instanceof ServerPlayer player)) {
            return;
        }
        // The held item is checked first, then the entity itself.
        SkillGates.Denial denial = SkillGates.denialForUse(player, player.getItemInHand(hand));
        // The entity is checked only when the item is allowed, so at most one denial is reported
        // and an item denial takes precedence.
        if (denial == null) {
            denial = SkillGates.denialForInteract(player, entity);
        }
        if (denial != null) {
            SkillGates.notifyDenied(player, denial);
            // FAIL cancels interactOn before the entity's own interaction runs.
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }
}
