package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.compat.kaleidoscope.KaleidoscopeTakeSupport;
import com.evmevex.lifepath.skill.MaterialGates;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates taking from Kaleidoscope Cookery stations by material tier. At
 * {@code useItemOn} HEAD, every pending output of the station's block entity is
 * checked with {@link MaterialGates}; a denial notifies the player and fails the
 * interaction.
 *
 * <p>All targets are {@code @Pseudo}: the mixin attaches only when the KC class exists.
 * {@code require = 0} leaves the gate inert if the interaction hook is missing.</p>
 */
@Pseudo
@Mixin(targets = {
        "com.github.ysbbbbbb.kaleidoscopecookery.block.kitchen.PotBlock",
        "com.github.ysbbbbbb.kaleidoscopecookery.block.kitchen.StockpotBlock",
        "com.github.ysbbbbbb.kaleidoscopecookery.block.kitchen.SteamerBlock",
        "com.github.ysbbbbbb.kaleidoscopecookery.block.kitchen.ChoppingBoardBlock",
        "com.github.ysbbbbbb.kaleidoscopecookery.block.kitchen.ShawarmaSpitBlock"
}, remap = false)
public abstract class KaleidoscopeStationGateMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), remap = false, require = 0, cancellable = true)
    private void lifepath$gateStationTake(ItemStack heldStack, BlockState state, Level level,
                                          BlockPos pos, Player player, InteractionHand hand,
                                          BlockHitResult hitResult,
                                          CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Non-server players, including client-side calls, pass through ungated.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return; // only server players are gated
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) {
            return;
        }
        // The first denied output notifies once and stops; later outputs are not checked.
        for (ItemStack pending : lifepath$pendingOutputs(be)) {
            MaterialGates.Denial denial = MaterialGates.denialFor(serverPlayer, pending, false);
            if (denial != null) {
                MaterialGates.notifyDenied(serverPlayer, denial);
                // Setting a return value on this cancellable callback cancels the original
                // useItemOn, so the take never happens.
                cir.setReturnValue(ItemInteractionResult.FAIL);
                return;
            }
        }
    }

    /**
     * Every output slot this station could hand out on the current interaction.
     * Multi-output stations return their whole payload — a denial on any slot blocks
     * the take.
     */
    @Unique
    private static List<ItemStack> lifepath$pendingOutputs(BlockEntity be) {
        // Matched by class-name suffix because the targets are referenced only as strings. Pot and
        // Stockpot share the getResult accessor.
        String name = be.getClass().getName();
        if (name.endsWith(".kitchen.PotBlockEntity") || name.endsWith(".kitchen.StockpotBlockEntity")) {
            return List.of(KaleidoscopeTakeSupport.readStack(be, "getResult"));
        }
        if (name.endsWith(".kitchen.ChoppingBoardBlockEntity")) {
            return List.of(KaleidoscopeTakeSupport.readStack(be, "getCurrentCutStack"));
        }
        if (name.endsWith(".kitchen.SteamerBlockEntity")) {
            return KaleidoscopeTakeSupport.readStacks(be, "getItems");
        }
        if (name.endsWith(".kitchen.ShawarmaSpitBlockEntity")) {
            return lifepath$shawarmaResult(be);
        }
        // An unrecognised block entity yields no outputs, so the interaction is never denied.
        return List.of();
    }

    /**
     * The spit's cooked item, if cooking has finished and it isn't empty;
     * read by reflection, empty on failure.
     */
    @Unique
    private static List<ItemStack> lifepath$shawarmaResult(BlockEntity be) {
        try {
            Class<?> cls = be.getClass();
            // Same read as the spit mixin, but empty stacks are dropped so an empty spit is never
            // gated. Errors give an empty list.
            if (cls.getField("cookTime").getInt(be) <= 0) {
                Object cooked = cls.getField("cookedItem").get(be);
                if (cooked instanceof ItemStack stack && !stack.isEmpty()) {
                    return List.of(stack.copy());
                }
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            LifepathMod.LOGGER.debug("KC gate: ShawarmaSpitBlockEntity field read failed: {}", e.toString());
        }
        return List.of();
    }
}
