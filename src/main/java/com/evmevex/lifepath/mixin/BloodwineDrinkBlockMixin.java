package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.compat.bloodwine.BloodwineTakeSupport;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Wraps the drink block entity's {@code removeItem()} call in
 * {@code BloodDrinkBlock.useItemOn}: the removal runs unchanged, and on the server the
 * removed stack is reported as a brewed take.
 *
 * <p>String target + {@code require = 0}: the class is absent without the wine mod and a
 * drifted signature no-ops, so the soft dep degrades instead of crashing.
 */
@Pseudo
@Mixin(targets = "com.github.kaleidoscope_bloodwine.block.BloodDrinkBlock", remap = false)
public abstract class BloodwineDrinkBlockMixin {
  @WrapOperation(
      method = "useItemOn",
      at = @At(
          value = "INVOKE",
          target = "Lcom/github/kaleidoscope_bloodwine/blockentity/BloodDrinkBlockEntity;removeItem()Lnet/minecraft/world/item/ItemStack;"),
      remap = false,
      require = 0)
  private ItemStack lifepath$emitOnTake(
      @Coerce Object drinkBe,
      Operation<ItemStack> original,
      ItemStack heldStack,
      BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
      BlockHitResult hitResult) {
    // The removal always runs exactly as unwrapped; the returned stack may be empty.
    ItemStack removed = original.call(drinkBe);
    // The client side passes through unreported, so a take is counted once, on the server.
    if (!level.isClientSide()) {
      BloodwineTakeSupport.emitBrewedTake(player, removed);
    }
    // The same stack is returned, so useItemOn behaves as if it were not wrapped.
    return removed;
  }
}
