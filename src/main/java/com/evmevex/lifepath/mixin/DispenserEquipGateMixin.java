package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.skill.SkillGates;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Dispenser equipping gate. Resolves the first armor-wearing entity in front of
 * the dispenser and, if it is a player, checks the equip gate. Dispensing onto
 * mobs is not gated.
 */
@Mixin(ArmorItem.class)
public abstract class DispenserEquipGateMixin {

    /** Cancellable HEAD: notifies the player and returns true without equipping when denied. */
    @Inject(method = "dispenseArmor", at = @At("HEAD"), cancellable = true)
    private static void lifepath$gateDispenseEquip(BlockSource source, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // The cell directly in front of the dispenser's facing is the only place checked.
        BlockPos frontPos = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        // Spectators and entities that cannot wear this stack are filtered out, so the entity
        // checked is one the stack could actually go on.
        List<LivingEntity> livingEntities = source.level().getEntitiesOfClass(LivingEntity.class, new AABB(frontPos),
                EntitySelector.NO_SPECTATORS.and(new EntitySelector.MobCanWearArmorEntitySelector(stack)));
        if (livingEntities.isEmpty()) {
            return;
        }
        // Only the first match is gated. If a mob comes first, a player in the same cell is not
        // checked.
        LivingEntity target = livingEntities.get(0);
        if (!(target instanceof Player player)) {
            return; // not a player — allow
        }
        SkillGates.Denial denial = SkillGates.denialForEquip(player, stack);
        if (denial != null) {
            // The denial applies to any Player, but only a server player can be notified.
            if (player instanceof ServerPlayer sp) {
                SkillGates.notifyDenied(sp, denial);
            }
            cir.setReturnValue(true); // dispense counts as handled, nothing equipped
        }
    }
}
