/*
 * Reports contraption-assembly clicks on Create's driver blocks to the lifepath assembly support.
 * `@Pseudo` with `require = 0` lets targets or methods that are absent at load be skipped instead
 * of failing. `remap = false` makes the `useItemOn` descriptor match by its literal name. The
 * handler runs at each return of `useItemOn` and reads the result Create already chose. It
 * forwards the block's registry id, position and the tag "driver", and it never alters the
 * returned result.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.create.CreateAssemblySupport;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.ItemInteractionResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Create contraption drivers (bearings, pistons, pulleys, gantry carriage, elevator pulley): when
 * a server-side empty-hand {@code useItemOn} on one of them returns SUCCESS, the driver's block id
 * and position are passed to {@link CreateAssemblySupport#onAssembleRequest}.
 */
@Pseudo
@Mixin(targets = {
        "com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock",
        "com.simibubi.create.content.contraptions.bearing.WindmillBearingBlock",
        "com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlock",
        "com.simibubi.create.content.contraptions.piston.MechanicalPistonBlock",
        "com.simibubi.create.content.contraptions.pulley.PulleyBlock",
        "com.simibubi.create.content.contraptions.gantry.GantryCarriageBlock",
        "com.simibubi.create.content.contraptions.elevator.ElevatorPulleyBlock"
}, remap = false)
public abstract class CreateDriverAssembleMixin {

    // Checking for `SUCCESS` after Create has decided means only uses Create itself accepted are
    // counted; any other outcome is ignored.
    @Inject(method = "useItemOn(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/phys/BlockHitResult;)Lnet/minecraft/world/ItemInteractionResult;",
            at = @At("RETURN"), remap = false, require = 0)
    private void lifepath$onDriverAssemble(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit,
                                           CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Only a successful empty-hand use on the server counts.
        if (cir.getReturnValue() != ItemInteractionResult.SUCCESS || level.isClientSide() || !stack.isEmpty()
                || !(player instanceof ServerPlayer owner)) return;
        // Any `Throwable` from the support call is caught and logged at debug level, so the
        // driver's use still completes with Create's own result.
        try {
            // The registry key of the clicked block tells the support which driver was used. The
            // tag "driver" separates this source from the station path, which passes "station".
            CreateAssemblySupport.onAssembleRequest(owner, pos,
                    BuiltInRegistries.BLOCK.getKey(state.getBlock()), "driver");
        } catch (Throwable t) { // never let the assembly seam break the driver's use
            LifepathMod.LOGGER.debug("create driver assemble seam failed", t);
        }
    }
}
