package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Brewing Barrel tap pour: the extract ends with
 * {@code BarrelBlockEntity#doTapExtract(level, pos)}. The player who started the
 * pour is recorded at {@code onStartExtract}; the barrel's {@code getOutput()} is
 * snapshotted before and after the pour and the delta is credited to that player.
 *
 * @see com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport
 */
@Pseudo
@Mixin(targets = "com.github.ysbbbbbb.kaleidoscopetavern.game.tap.impl.BarrelTapBehavior", remap = false)
public abstract class KaleidoscopeTavernBarrelTapMixin {

    /**
     * Per-tap record of the most recent pour starter. Keyed by GlobalPos so taps
     * in different dimensions don't collide. Entries are removed when the pour ends,
     * and the whole map is cleared once it grows past 64 entries.
     */
    @Unique
    private java.util.Map<net.minecraft.core.GlobalPos, java.util.UUID> lifepath$starters =
            new java.util.HashMap<>();

    @Inject(method = "onStartExtract", at = @At("HEAD"), remap = false, require = 0)
    private void lifepath$recordStarter(Level level, Player player, net.minecraft.core.BlockPos tapPos,
                                        net.minecraft.world.level.block.state.BlockState tapState,
                                        net.minecraft.world.level.block.state.BlockState sourceState,
                                        net.minecraft.world.level.block.state.BlockState belowState,
                                        CallbackInfoReturnable<?> cir) {
        // Only server-side starts with a known player are recorded.
        if (player != null && !level.isClientSide()) {
            // Cap so stale entries from pours that never ended don't accumulate.
            if (lifepath$starters.size() > 64) {
                lifepath$starters.clear();
            }
            // immutable() keeps a mutable position from changing the map key after insertion. Keys
            // are matched by dimension and coordinates.
            lifepath$starters.put(net.minecraft.core.GlobalPos.of(level.dimension(), tapPos.immutable()),
                    player.getUUID());
        }
    }

    /**
     * Wraps the {@code doTapExtract} call inside {@code onEndExtract} so we can read
     * the barrel's output before and after the pour and credit the delta to whoever
     * started the pour at that tap.
     */
    @WrapOperation(method = "onEndExtract",
            at = @At(value = "INVOKE",
                     target = "Lcom/github/ysbbbbbb/kaleidoscopetavern/blockentity/brew/BarrelBlockEntity;doTapExtract(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V"),
            remap = false,
            require = 0)
    private void lifepath$emitOnPour(@Coerce Object barrel,
                                     Level level,
                                     net.minecraft.core.BlockPos tapPos,
                                     Operation<Void> original) {
        // Must be read before the original call so the delta covers exactly this pour.
        java.util.List<ItemStack> before = KaleidoscopeTakeSupport.readStacks(barrel, "getOutput");

        // The pour always runs, whether or not a starter was recorded.
        original.call(barrel, level, tapPos);

        // remove() consumes the entry, so one recorded start credits at most one pour.
        java.util.UUID starterId = lifepath$starters.remove(
                net.minecraft.core.GlobalPos.of(level.dimension(), tapPos));
        net.minecraft.world.entity.player.Player starter =
                starterId == null ? null : level.getPlayerByUUID(starterId);
        // No recorded starter, or a starter not found in this level, means nothing is credited,
        // though the pour still happened.
        if (starter == null) {
            return;
        }
        KaleidoscopeTakeSupport.emitDelta(starter, before,
                KaleidoscopeTakeSupport.readStacks(barrel, "getOutput"));
    }
}
