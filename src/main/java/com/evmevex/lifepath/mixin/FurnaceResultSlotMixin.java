package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Furnace-family output takes. {@code FurnaceResultSlot.onTake} runs once per
 * take with the taken stack; forged outputs are routed to the craft producer,
 * everything else to the furnace-cook producer.
 */
@Mixin(class_1719.class)
public abstract class FurnaceResultSlotMixin {
    /**
     * Item tag in this mod's namespace. Membership routes a furnace output to the craft producer
     * instead of the cook producer.
     */
    private static final class_6862<class_1792> FORGED_OUTPUTS = class_6862.method_40092(
            class_7924.field_41197, LifepathMod.id("forged_outputs"));

    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void lifepath$furnaceOutput(class_1657 player,
                                        class_1799 stack,
                                        CallbackInfo ci) {
        // An empty stack skips the forging test and falls through, so onFurnaceCookOutput can
        // receive an empty stack.
        if (!stack.method_7960()) {
            // Namespace of the item's registry id, e.g. "overgeared:x" gives "overgeared".
            // startsWith also matches any namespace that begins with that text.
            String outNs = class_7923.field_41178.method_10221(stack.method_7909()).method_12836();
            // Forging is either an Overgeared:* output or an item carrying the
            // forged_outputs tag.
            boolean forging = outNs.startsWith("overgeared") || stack.method_31573(FORGED_OUTPUTS);
            if (forging) {
                VanillaGameplayProducers.onCraftOutput(player, stack);
                // The return keeps each take to exactly one producer.
                return;
            }
        }
        VanillaGameplayProducers.onFurnaceCookOutput(player, stack);
    }
}
