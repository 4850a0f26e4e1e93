package com.evmevex.lifepath.mixin;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Furnace-family output takes. {@code FurnaceResultSlot.onTake} runs once per
 * take with the taken stack; forged outputs are routed to the craft producer,
 * everything else to the furnace-cook producer.
 */
@Mixin(FurnaceResultSlot.class)
public abstract class FurnaceResultSlotMixin {
    /**
     * Item tag in this mod's namespace. Membership routes a furnace output to the craft producer
     * instead of the cook producer.
     */
    private static final TagKey<Item> FORGED_OUTPUTS = TagKey.create(
            Registries.ITEM, LifepathMod.id("forged_outputs"));

    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
    private void lifepath$furnaceOutput(Player player,
                                        ItemStack stack,
                                        CallbackInfo ci) {
        // An empty stack skips the forging test and falls through, so onFurnaceCookOutput can
        // receive an empty stack.
        if (!stack.isEmpty()) {
            // Namespace of the item's registry id, e.g. "overgeared:x" gives "overgeared".
            // startsWith also matches any namespace that begins with that text.
            String outNs = BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace();
            // Forging is either an Overgeared:* output or an item carrying the
            // forged_outputs tag.
            boolean forging = outNs.startsWith("overgeared") || stack.is(FORGED_OUTPUTS);
            if (forging) {
                VanillaGameplayProducers.onCraftOutput(player, stack);
                // The return keeps each take to exactly one producer.
                return;
            }
        }
        VanillaGameplayProducers.onFurnaceCookOutput(player, stack);
    }
}
