package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * CreateHorsePower's Horse Crank: {@code HorseCrankBlock.useWithoutItem} binds the player's
 * leashed mobs via {@code LeadItem.bindPlayerMobs}. The mobs leashed to the player are collected
 * before that call, and if it consumes the action each of them counts as a mob cared for.
 */
@Pseudo
@Mixin(targets = "net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock", remap = false)
public abstract class CreateHorsepowerCrankMixin {

    /**
     * The trailing parameters capture useWithoutItem's own arguments. Only the wrapped call's
     * player, level and pos are used.
     */
    @WrapOperation(
            method = "useWithoutItem",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/LeadItem;bindPlayerMobs(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/InteractionResult;"), require = 0)
    private InteractionResult lifepath$chpHarnessed(Player player, Level level, BlockPos pos,
                                             Operation<InteractionResult> original,
                                             BlockState state, Level enclosingLevel, BlockPos enclosingPos,
                                             Player enclosingPlayer, BlockHitResult hit) {
        // Mobs leashed to this player within 7 blocks of the crank, taken before binding.
        List<Mob> bound = level.getEntitiesOfClass(Mob.class,
                new AABB(pos.getX() - 7, pos.getY() - 7, pos.getZ() - 7,
                        pos.getX() + 7, pos.getY() + 7, pos.getZ() + 7),
                e -> e.getLeashHolder() == player);
        // A crank at (100, 64, -20) searches x 93..107, y 57..71, z -27..-13. The list is taken
        // before binding, since binding changes who holds each leash.
        InteractionResult result = original.call(player, level, pos);
        // When the result doesn't consume the action, no mob is credited. Otherwise every mob in
        // the earlier list counts once, without its leash being rechecked.
        if (result.consumesAction()) {
            for (Mob mob : bound) HusbandryProducers.onMobCared(player, mob);
        }
        return result;
    }
}
