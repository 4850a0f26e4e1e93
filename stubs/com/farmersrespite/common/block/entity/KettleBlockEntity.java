// Stand-in for Farmer's Respite's KettleBlockEntity: only what the lifepath mod's mixins call and read.
package com.farmersrespite.common.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A kettle holding servings of what it brewed, poured out one container at a time. */
public class KettleBlockEntity extends BlockEntity {
    public static final Item GREEN_TEA = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("farmersrespite", "green_tea"), new Item(new Item.Properties()));
    /** The drinks the kettle knows how to brew. */
    private static final Set<Item> DRINKS = Set.of(GREEN_TEA);

    private ItemStack brew = ItemStack.EMPTY;

    public KettleBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setBrew(ItemStack brew) {
        this.brew = brew;
    }

    /** Pours one serving of the kettle's brew into the container; nothing without a brew or a container. */
    public ItemStack fluidExtract(KettleBlockEntity kettle, ItemStack container, boolean simulate) {
        if (kettle.brew.isEmpty() || container.isEmpty()) return ItemStack.EMPTY;
        return simulate ? kettle.brew.copyWithCount(1) : kettle.brew.split(1);
    }

    public static boolean isKnownDrinkItem(ItemStack stack) {
        return DRINKS.contains(stack.getItem());
    }
}
