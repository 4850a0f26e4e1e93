/*
 * Gates instant item use at the head of ItemUtils.startUsingInstantly: on the server, a food stack
 * the character's diet rejects is denied and the call ends with a failed result, so use never
 * begins. Client calls and non-food stacks fall through to the vanilla method.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.species.DietService;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.core.component.DataComponents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Diet's instant-food seam: gates {@code ItemUtils.startUsingInstantly} for food stacks.
 * On the server, a stack the character's diet does not allow is denied and the use fails
 * before it starts.
 */
@Mixin(ItemUtils.class)
public abstract class ItemUtilsMixin {

    @Inject(method = "startUsingInstantly", at = @At("HEAD"), cancellable = true)
    private static void lifepath$dietInstantGate(Level level, Player player, InteractionHand hand,
        CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack stack = player.getItemInHand(hand);
        // Client-side calls return here, so the diet check and denyFood run only on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!stack.has(DataComponents.FOOD)) return;
        if (DietService.allows(CharacterManager.getCharacter(serverPlayer), stack)) return;
        DietService.denyFood(serverPlayer);
        // Setting the return value cancels the vanilla method at HEAD, so use never starts; the
        // stack is returned unchanged.
        cir.setReturnValue(InteractionResultHolder.fail(stack));
    }
}
