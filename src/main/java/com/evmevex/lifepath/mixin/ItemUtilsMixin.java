package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.species.DietService;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5328;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Diet's instant-food seam: gates {@code ItemUtils.startUsingInstantly} for food stacks.
 * On the server, a stack the character's diet does not allow is denied and the use fails
 * before it starts.
 */
@Mixin(class_5328.class)
public abstract class ItemUtilsMixin {

    /**
     * Runs at HEAD so a refused food stack is stopped before the use begins; cancellable lets this
     * replace the method's result.
     */
    @Inject(method = "startUsingInstantly", at = @At("HEAD"), cancellable = true)
    private static void lifepath$dietInstantGate(class_1937 level, class_1657 player, class_1268 hand,
        CallbackInfoReturnable<class_1271<class_1799>> cir) {
        class_1799 stack = player.method_5998(hand);
        // Client-side calls and non-server players pass through unchanged; only the server judges
        // the diet.
        if (!(player instanceof class_3222 serverPlayer)) return;
        if (!stack.method_57826(class_9334.field_50075)) return;
        if (DietService.allows(CharacterManager.getCharacter(serverPlayer), stack)) return;
        DietService.denyFood(serverPlayer);
        // Returning the failing result with the same stack skips the original method entirely, so
        // the use never starts.
        cir.setReturnValue(class_1271.method_22431(stack));
    }
}
