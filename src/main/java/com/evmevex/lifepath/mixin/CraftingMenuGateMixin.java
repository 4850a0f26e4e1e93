package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.MaterialGates;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the crafting grid recomputes its result, clears the result slot and notifies the player
 * when {@link MaterialGates} denies that result to them.
 */
@Mixin(class_1714.class)
public abstract class CraftingMenuGateMixin {

    /**
     * At TAIL the result slot already holds the recomputed result; an earlier hook would judge the
     * previous one. Non-server players return early, so nothing is cleared for them here.
     */
    @Inject(method = "slotChangedCraftingGrid", at = @At("TAIL"))
    private static void lifepath$gateCraftingResult(class_1703 menu, class_1937 level, class_1657 player,
                                                    class_8566 craftSlots, class_1731 resultSlots,
                                                    class_8786<class_3955> recipeHolder, CallbackInfo ci) {
        if (!(player instanceof class_3222 serverPlayer)) return;

        MaterialGates.Denial denial = MaterialGates.denialFor(serverPlayer, resultSlots.method_5438(0), false);
        if (denial != null) {
            // The slot is emptied before notifyDenied runs, so it is already empty by then.
            resultSlots.method_5447(0, class_1799.field_8037);
            MaterialGates.notifyDenied(serverPlayer, denial);
        }
    }
}
