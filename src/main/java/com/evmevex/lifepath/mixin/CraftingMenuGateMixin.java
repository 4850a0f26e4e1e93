/*
 * Server-side gate on crafting-table output. After vanilla fills result slot 0 at the end of the
 * static `slotChangedCraftingGrid`, this asks `MaterialGates` whether that item is denied to the
 * player. If so, it empties the slot and tells the player why.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.MaterialGates;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the crafting grid recomputes its result, clears the result slot and notifies the player
 * when {@link MaterialGates} denies that result to them.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingMenuGateMixin {

    /**
     * `TAIL` runs after the recipe result has been written, so the check sees the final output;
     * the handler must be static because the target method is static.
     */
    @Inject(method = "slotChangedCraftingGrid", at = @At("TAIL"))
    private static void lifepath$gateCraftingResult(AbstractContainerMenu menu, Level level, Player player,
                                                    CraftingContainer craftSlots, ResultContainer resultSlots,
                                                    RecipeHolder<CraftingRecipe> recipeHolder, CallbackInfo ci) {
        // Only server players are gated, so client-side recomputation of the grid never clears the
        // slot here.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // Slot 0 is the one output slot of the result container, and a null denial leaves its item
        // in place.
        MaterialGates.Denial denial = MaterialGates.denialFor(serverPlayer, resultSlots.getItem(0), false);
        if (denial != null) {
            // Emptying the slot means the denied item cannot be taken from the grid.
            resultSlots.setItem(0, ItemStack.EMPTY);
            MaterialGates.notifyDenied(serverPlayer, denial);
        }
    }
}
