package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Wraps the {@code setBlockAndUpdate} call inside the {@code lambda$useOn$0}
 * closure of Productive Farming's {@code SeedBagItem}. Score-only: each position
 * that was set by a server player on a server level fires {@code onCompatPlanted};
 * the original result is always returned.
 *
 * <p>Tolerant: {@link Pseudo} + {@code require = 0} — the class is absent without PF,
 * and the lambda ordinal ({@code $0}) is a javac numbering that can drift.
 */
@Pseudo
@Mixin(targets = "cy.jdkdigital.productivefarming.common.item.SeedBagItem", remap = false)
public abstract class ProductiveFarmingSeedBagMixin {

    /**
     * The trailing parameters match the lambda's captured values in order; if that synthetic
     * signature changes, require = 0 makes the wrap a no-op.
     */
    @WrapOperation(method = "lambda$useOn$0",
                   at = @At(value = "INVOKE",
                            target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),
                   require = 0)
    private static boolean lifepath$pfBagPlanted(Level level,
                                                 BlockPos pos,
                                                 BlockState state,
                                                 Operation<Boolean> original,
                                                 UseOnContext context,
                                                 BlockItem seed,
                                                 AtomicInteger placed,
                                                 BlockPos target) {
        // The original always runs first; the result says whether this position was actually set.
        boolean result = original.call(level, pos, state);
        // The lambda's level is typed Level, so a server level must be checked; a null player or
        // client side fails the instanceof checks and nothing is scored.
        if (result && context.getPlayer() instanceof ServerPlayer sp
                && level instanceof ServerLevel world) {
            // Fires once per position set, so one bag use can report several plantings.
            VanillaGameplayProducers.onCompatPlanted(sp, world, pos, state);
        }
        return result;
    }
}
