/*
 * Reports each call to the Chipped workbench menu's craft method as a station craft of the output
 * stack in the masonry category, before the craft itself runs.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.builder.BuilderStationTakeSupport;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Chipped workbench craft seam, reported as a masonry station craft.
 */
@Pseudo
@Mixin(targets = "earth.terrarium.chipped.common.menus.WorkbenchMenu", remap = false)
public abstract class ChippedWorkbenchMenuMixin {

    @Inject(method = "craft", at = @At("HEAD"), remap = false, require = 0)
    private void lifepath$chippedCraft(ItemStack output, boolean bulk, CallbackInfo ci) {
        // The cast through Object is needed because this mixin class does not extend the menu type
        // at compile time; at run time this is the workbench menu instance. The bulk flag is not
        // passed on.
        BuilderStationTakeSupport.emitStationCraft(
                (AbstractContainerMenu) (Object) this, output, "masonry");
    }
}
