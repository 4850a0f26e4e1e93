package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.SkillGates;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates {@code Entity.interactAt} for server players: the entity interaction
 * gate is checked first, then the use gate for the held item.
 */
@Mixin(Entity.class)
public abstract class EntityInteractAtGateMixin {

    /** Cancellable HEAD: notifies the player and returns FAIL when either gate denies. */
    @Inject(method = "interactAt", at = @At("HEAD"), cancellable = true)
    private void lifepath$gateInteractAt(Player player, Vec3 vec, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        // Client-side players pass through untouched; both gates apply only on the server.
        if (!(player instanceof ServerPlayer sp)) {
            return;
        }
        // The entity gate takes precedence. When it denies, only its denial is shown and the use
        // gate is not consulted.
        SkillGates.Denial entityDenial = SkillGates.denialForInteract(sp, (Entity) (Object) this);
        if (entityDenial != null) {
            SkillGates.notifyDenied(sp, entityDenial);
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Checks the stack in the hand that triggered this interaction, not always the main hand.
        SkillGates.Denial denial = SkillGates.denialForUse(sp, sp.getItemInHand(hand));
        if (denial != null) {
            SkillGates.notifyDenied(sp, denial);
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }
}
