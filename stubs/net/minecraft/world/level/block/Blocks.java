// Stand-in for Minecraft 1.21.1's Blocks: only what the lifepath mod calls.
package net.minecraft.world.level.block;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/** The vanilla blocks the mod and its jobs name (ores ask for the pickaxe tier the game asks for). */
public final class Blocks {
    private Blocks() {}

    /**
     * The blocks here carry only a harvest tier; the game's also set hardness, blast resistance
     * and sound, which this stub leaves out.
     */
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block().requiresPickaxe(0));
    public static final Block DEEPSLATE = register("deepslate", new Block().requiresPickaxe(0));
    public static final Block COBBLESTONE = register("cobblestone", new Block().requiresPickaxe(0));
    public static final Block DIRT = register("dirt", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block SAND = register("sand", new Block());
    public static final Block GLASS = register("glass", new Block());
    public static final Block OAK_LOG = register("oak_log", new Block());
    public static final Block OAK_PLANKS = register("oak_planks", new Block());
    public static final Block WHITE_WOOL = register("white_wool", new Block());
    public static final Block HAY_BLOCK = register("hay_block", new Block());
    public static final Block COAL_ORE = register("coal_ore", new Block().requiresPickaxe(0));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block().requiresPickaxe(0));
    public static final Block IRON_ORE = register("iron_ore", new Block().requiresPickaxe(1));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block().requiresPickaxe(1));
    public static final Block COPPER_ORE = register("copper_ore", new Block().requiresPickaxe(1));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", new Block().requiresPickaxe(1));
    public static final Block GOLD_ORE = register("gold_ore", new Block().requiresPickaxe(2));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block().requiresPickaxe(2));
    public static final Block REDSTONE_ORE = register("redstone_ore", new Block().requiresPickaxe(2));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", new Block().requiresPickaxe(2));
    public static final Block LAPIS_ORE = register("lapis_ore", new Block().requiresPickaxe(1));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", new Block().requiresPickaxe(1));
    public static final Block EMERALD_ORE = register("emerald_ore", new Block().requiresPickaxe(2));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block().requiresPickaxe(2));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block().requiresPickaxe(2));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block().requiresPickaxe(2));
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", new Block().requiresPickaxe(0));
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", new Block().requiresPickaxe(0));
    public static final Block WHEAT = register("wheat", new CropBlock());
    public static final Block CARROTS = register("carrots", new CropBlock());
    public static final Block POTATOES = register("potatoes", new CropBlock());
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block());
    public static final Block FURNACE = register("furnace", new Block().requiresPickaxe(0));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block());
    public static final Block BREWING_STAND = register("brewing_stand", new Block().requiresPickaxe(0));
    public static final Block LECTERN = register("lectern", new Block());
    public static final Block DISPENSER = register("dispenser", new DispenserBlock().requiresPickaxe(0));

    static {
        // The block items load only now, so none is made while a block it names is still null.
        Objects.hashCode(Items.AIR);
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
