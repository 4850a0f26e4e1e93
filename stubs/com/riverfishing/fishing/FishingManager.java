// Stand-in for River Fishing's FishingManager: only what the lifepath mod's mixins call.
package com.riverfishing.fishing;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class FishingManager {
    private FishingManager() {}

    private static final String[] MORPHS = {"common", "spotted", "golden"};

    /** Rolls the caught fish's colour morph, stamps the catch on it and hands it to the player. */
    public static void rollMorph(ServerPlayer player, ItemStack fish, ResourceLocation speciesId, int weight, BlockPos pond) {
        String morph = MORPHS[ThreadLocalRandom.current().nextInt(MORPHS.length)];
        CustomData.update(DataComponents.CUSTOM_DATA, fish, tag -> {
            tag.putString("Species", speciesId.toString());
            tag.putString("Morph", morph);
            tag.putInt("Weight", weight);
        });
        player.getInventory().add(fish);
    }
}
