package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.HusbandryProducers;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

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
    private class_1269 lifepath$chpHarnessed(class_1657 player, class_1937 level, class_2338 pos,
                                             Operation<class_1269> original,
                                             class_2680 state, class_1937 enclosingLevel, class_2338 enclosingPos,
                                             class_1657 enclosingPlayer, class_3965 hit) {
        // Mobs leashed to this player within 7 blocks of the crank, taken before binding.
        List<class_1308> bound = level.method_8390(class_1308.class,
                new class_238(pos.method_10263() - 7, pos.method_10264() - 7, pos.method_10260() - 7,
                        pos.method_10263() + 7, pos.method_10264() + 7, pos.method_10260() + 7),
                e -> e.method_60952() == player);
        // A crank at (100, 64, -20) searches x 93..107, y 57..71, z -27..-13. The list is taken
        // before binding, since binding changes who holds each leash.
        class_1269 result = original.call(player, level, pos);
        // When the result doesn't consume the action, no mob is credited. Otherwise every mob in
        // the earlier list counts once, without its leash being rechecked.
        if (result.method_23665()) {
            for (class_1308 mob : bound) HusbandryProducers.onMobCared(player, mob);
        }
        return result;
    }
}
