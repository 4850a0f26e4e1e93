// Stand-in for Minecraft 1.21.1's BuiltInRegistries: only what the lifepath mod calls.
package net.minecraft.core.registries;

import java.util.Objects;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(Registries.ITEM, air());
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>(Registries.BLOCK, air());
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE =
            new DefaultedRegistry<>(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("pig"));
    /**
     * The game's potion registry is a plain registry with no default entry; here it is a defaulted
     * registry given a null default.
     */
    public static final DefaultedRegistry<Potion> POTION = new DefaultedRegistry<>(Registries.POTION, null);

    static {
        // The vanilla entries register themselves when their holder classes load, as the game's bootstrap does;
        // Blocks loads Items once every block exists. Objects.hashCode: a holder class already loading (it
        // loaded this one) still has nulls here.
        Objects.hashCode(Blocks.AIR);
        Objects.hashCode(EntityType.PIG);
        Objects.hashCode(Potions.WATER);
    }

    private static ResourceLocation air() { return ResourceLocation.withDefaultNamespace("air"); }
}
