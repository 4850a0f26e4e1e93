// Stand-in for Create's AllBlocks: only the driver block the lifepath mod's mixins hook.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AllBlocks {
    /**
     * Holds the block itself, where Create holds a BlockEntry wrapping it.
     */
    public static final MechanicalBearingBlock MECHANICAL_BEARING = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("create", "mechanical_bearing"),
            new MechanicalBearingBlock(BlockBehaviour.Properties.of()));
}
