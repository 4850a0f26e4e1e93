package com.evmevex.lifepath.compat.mapatlases;

import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Real-API glue for Map Atlases. */
public final class MapAtlasesCartography {
    private MapAtlasesCartography() {}

    /** A finished chart taken from the cartography table. */
    public static void emitTake(Player player, ItemStack stack) {
        // Cartography takes are credited through the same path as crafting outputs, with no
        // station named.
        VanillaGameplayProducers.onCraftOutput(player, stack);
    }
}
