/*
 * Blocks server-side item use that the skill gates deny for the player, at the two entry points
 * for right-click. Each path asks SkillGates for a denial for the stack. A null denial lets
 * vanilla proceed. A non-null one is sent to the player and the use ends as FAIL. The two entry
 * points are independent, so a stack is checked once per path it travels.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.SkillGates;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Server-side item use gate:
 *
 * <ul>
 *   <li>{@code useItem} (right-click in air) — a HEAD injection fails the whole
 *       use when the held stack is gated.</li>
 *   <li>{@code useItemOn} (right-click a block) — only the {@code stack.useOn}
 *       sub-call is wrapped and fails when gated.</li>
 * </ul>
 *
 * The player is notified on denial.
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class PlayerGameModeGateMixin {

    /**
     * At HEAD, a denial stops the method before any vanilla use logic runs, so the item's use
     * method is never reached.
     */
    @Inject(method = "useItem", at = @At("HEAD"), cancellable = true)
    private void lifepath$gateUseItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                      CallbackInfoReturnable<InteractionResult> cir) {
        SkillGates.Denial denial = SkillGates.denialForUse(player, stack);
        if (denial != null) {
            SkillGates.notifyDenied(player, denial);
            // Setting a return value on this cancellable callback also cancels the method, so the
            // rest of useItem is skipped.
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }

    /**
     * Only the item's useOn call is replaced, so the block's own interaction earlier in useItemOn
     * still runs for a denied stack. No ordinal is given, so every useOn call site in the method
     * is wrapped.
     */
    @WrapOperation(
            method = "useItemOn",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;useOn(Lnet/minecraft/world/item/context/UseOnContext;)Lnet/minecraft/world/InteractionResult;")
    )
    private InteractionResult lifepath$gateUseOn(ItemStack stack, UseOnContext context,
                                                 Operation<InteractionResult> original,
                                                 ServerPlayer player, Level level, ItemStack held,
                                                 InteractionHand hand, BlockHitResult hit) {
        SkillGates.Denial denial = SkillGates.denialForUse(player, stack);
        if (denial != null) {
            SkillGates.notifyDenied(player, denial);
            return InteractionResult.FAIL;
        }
        // Passing the arguments through unchanged keeps vanilla behaviour and lets any other
        // wrapper on this call still run.
        return original.call(stack, context);
    }
}
