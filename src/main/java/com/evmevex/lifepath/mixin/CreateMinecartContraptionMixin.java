/*
 * Reports a successful server-side use of Create's minecart contraption item on a block to
 * CreateAssemblySupport, as a minecart deployment at the clicked position.
 */
package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.create.CreateAssemblySupport;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Seams a successful server-side use of Create's minecart-contraption item
 * and reports it as a minecart contraption deployment at the clicked block.
 */
@Pseudo
@Mixin(targets = "com.simibubi.create.content.contraptions.mounted.MinecartContraptionItem", remap = false)
public abstract class CreateMinecartContraptionMixin {

    /**
     * RETURN runs after useOn has done its work, so the result it returned is available and
     * decides whether anything is reported.
     */
    @Inject(
            method = "useOn(Lnet/minecraft/world/item/context/UseOnContext;)Lnet/minecraft/world/InteractionResult;",
            at = @At("RETURN"),
            remap = false,
            require = 0)
    private void lifepath$onContraptionDeployed(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // Only the exact SUCCESS value counts; any other result, such as PASS or FAIL, reports
        // nothing.
        if (cir.getReturnValue() != InteractionResult.SUCCESS) return;
        if (context.getLevel().isClientSide()) return;
        // The pattern check rejects a null player as well as any player that is not a server
        // player.
        if (!(context.getPlayer() instanceof ServerPlayer player)) return;
        try {
            BlockPos clicked = context.getClickedPos();
            // The item id and the "minecart" kind are fixed here, so every report from this seam
            // names the same contraption type.
            CreateAssemblySupport.onDeploy(
                    player,
                    clicked,
                    ResourceLocation.fromNamespaceAndPath("create", "minecart_contraption"),
                    "minecart");
        } catch (Throwable t) {
            // Catching Throwable keeps any failure in the report from changing the result useOn
            // has already produced.
            LifepathMod.LOGGER.debug("create minecart contraption seam failed", t);
        }
    }
}
