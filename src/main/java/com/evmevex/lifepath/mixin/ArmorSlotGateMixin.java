package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.SkillGates;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Refuses equipping gated items: {@code ArmorSlot.mayPlace(ItemStack)} returns false when the
 * owning player lacks the skill level for the stack, and a server player is notified of the
 * denial.
 */
@Mixin(targets = "net.minecraft.world.inventory.ArmorSlot")
public abstract class ArmorSlotGateMixin {
  @Shadow @Final private LivingEntity owner;

  @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
  private void lifepath$gateEquip(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
    // Non-player owners are never gated.
    if (!(this.owner instanceof Player player)) return;
    SkillGates.Denial denial = SkillGates.denialForEquip(player, stack);
    // A null denial means the stack is allowed, and vanilla's own checks run as usual.
    if (denial == null) return;
    // Only server players get a notice; the client side just refuses the placement.
    if (player instanceof ServerPlayer serverPlayer) {
      SkillGates.notifyDenied(serverPlayer, denial);
    }
    // Cancelling at HEAD skips vanilla's mayPlace entirely for a denied stack.
    cir.setReturnValue(false);
  }
}
