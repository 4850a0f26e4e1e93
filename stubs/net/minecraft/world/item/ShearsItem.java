// Stand-in for Minecraft 1.21.1's ShearsItem (with the loader's shearing hook): only what the lifepath mod calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.player.Player;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) { super(properties); }

    /** Shears a shearable animal that is ready (NeoForge's override; vanilla shears in Sheep.mobInteract). */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        if (entity instanceof Shearable shearable && shearable.readyForShearing()) {
            shearable.shear();
            stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            return InteractionResult.sidedSuccess(entity.level().isClientSide());
        }
        return InteractionResult.PASS;
    }
}
