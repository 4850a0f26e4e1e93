package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.romaniansdelight.RomaniansDelightGrillSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Husbandry — Romanian's Delight grill. Pseudo-mixin on
 * {@code zkamper.romaniansdelight.common.block.entity.GrillBlockEntity}, so no compile dependency.
 * {@code placeFood} returns whether the food was placed; only on success is the placer handed to
 * {@link RomaniansDelightGrillSupport#recordPlacer}. In {@code cookTick} the
 * {@code Containers.dropItemStack} call is wrapped: the cooked drop is forwarded unchanged, then
 * the support is told about the dropped stack. {@code require = 0} so a missing target is a no-op.
 */
@Pseudo
@Mixin(targets = "zkamper.romaniansdelight.common.block.entity.GrillBlockEntity", remap = false)
public abstract class RomaniansDelightGrillMixin {

    /**
     * Runs at every return of placeFood, so both successful and refused placements arrive here;
     * the return value decides which.
     */
    @Inject(method = "placeFood", at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$recordPlacer(Entity placer,
                                       ItemStack heldItem, int cookTime,
                                       CallbackInfoReturnable<Boolean> cir) {
        Boolean placed = cir.getReturnValue();
        // The boxed return value is compared with Boolean.TRUE rather than unboxed, so a null
        // result counts as not placed instead of throwing.
        if (Boolean.TRUE.equals(placed)) {
            RomaniansDelightGrillSupport.recordPlacer(this, placer);
        }
    }

    @WrapOperation(
        method = "cookTick",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/Containers;dropItemStack(Lnet/minecraft/world/level/Level;DDDLnet/minecraft/world/item/ItemStack;)V"),
        remap = false,
        require = 0)
    private static void lifepath$emitCookedDrop(Level l, double x, double y, double z, ItemStack stack,
                                                Operation<Void> original,
                                                net.minecraft.world.level.Level level, BlockPos pos,
                                                BlockState state, @Coerce Object grill) {
        // The handler parameters after the Operation are captured from cookTick's own arguments,
        // in order. The drop happens first and unchanged; it empties the stack, so a copy is kept.
        ItemStack dropped = stack.copy();
        original.call(l, x, y, z, stack);
        // Reports the grill's level and block position, not the drop's x/y/z, with a copy of the
        // stack that was just dropped.
        RomaniansDelightGrillSupport.emitCookedDrop(level, pos, dropped);
    }
}
