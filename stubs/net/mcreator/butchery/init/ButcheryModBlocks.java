// Stand-in for Butchery's ButcheryModBlocks: only the carcass blocks the stand-in procedures cut up.
package net.mcreator.butchery.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class ButcheryModBlocks {
    public static final Block COW_CARCASS = register("cow_carcass");
    public static final Block HANGING_COW_CARCASS = register("hanging_cow_carcass");

    private static Block register(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("butchery", name), new Block());
    }
}
