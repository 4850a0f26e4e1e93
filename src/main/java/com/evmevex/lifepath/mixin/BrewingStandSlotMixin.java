package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * One {@link Slot} mixin covering taken brewing results:
 * <ul>
 *   <li>brewing stand output slots ({@code 0..2}) when the {@code container} is a
 *       {@link BrewingStandBlockEntity};</li>
 *   <li>Alchimiae alembic slots {@code 2} and {@code 3};</li>
 *   <li>Alchimiae boiler slot {@code 2}, reported as an alchemy stage.</li>
 * </ul>
 * Alchimiae containers are matched by class name only, so their absence is a no-op.
 */
@Mixin(Slot.class)
public abstract class BrewingStandSlotMixin {

    @Shadow @Final public Container container;
    @Shadow @Final public int slot;

    private static final String ALCHIMIAE_ALEMBIC_BE = "com.ssblur.alchimiae.blockentity.AlembicBlockEntity";
    private static final String ALCHIMIAE_BOILER_BE  = "com.ssblur.alchimiae.blockentity.BoilerBlockEntity";

    /**
     * TAIL runs after the slot's own onTake work. This handler fires for every Slot take, so each
     * check below only filters.
     */
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void lifepath$brewingOutput(Player player, ItemStack stack, CallbackInfo ci) {
        // A brewing stand returns here, so its slots never reach the Alchimiae class-name checks.
        if (this.container instanceof BrewingStandBlockEntity) {
            // Only slots 0..2 count as brewing outputs; any higher slot on the stand is ignored.
            if (this.slot <= 2) VanillaGameplayProducers.onBrewingOutput(player, stack);
            return;
        }
        // The comparison is on exact class names. A subclass of the alembic or boiler will not
        // match.
        String containerClassName = this.container.getClass().getName();
        if ((this.slot == 2 || this.slot == 3) && ALCHIMIAE_ALEMBIC_BE.equals(containerClassName)) {
            VanillaGameplayProducers.onBrewingOutput(player, stack);
        } else if (this.slot == 2 && ALCHIMIAE_BOILER_BE.equals(containerClassName)) {
            VanillaGameplayProducers.onAlchemyStage(player, stack);
        }
    }
}
