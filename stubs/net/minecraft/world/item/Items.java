// Stand-in for Minecraft 1.21.1's Items: only what the lifepath mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod and its jobs name; each block of {@link Blocks} has its block item. */
public final class Items {
    private Items() {}

    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item DEEPSLATE = block("deepslate", Blocks.DEEPSLATE);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item GRASS_BLOCK = block("grass_block", Blocks.GRASS_BLOCK);
    public static final Item SAND = block("sand", Blocks.SAND);
    public static final Item GLASS = block("glass", Blocks.GLASS);
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS);
    public static final Item WHITE_WOOL = block("white_wool", Blocks.WHITE_WOOL);
    public static final Item HAY_BLOCK = block("hay_block", Blocks.HAY_BLOCK);
    public static final Item COAL_ORE = block("coal_ore", Blocks.COAL_ORE);
    public static final Item DEEPSLATE_COAL_ORE = block("deepslate_coal_ore", Blocks.DEEPSLATE_COAL_ORE);
    public static final Item IRON_ORE = block("iron_ore", Blocks.IRON_ORE);
    public static final Item DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", Blocks.DEEPSLATE_IRON_ORE);
    public static final Item COPPER_ORE = block("copper_ore", Blocks.COPPER_ORE);
    public static final Item DEEPSLATE_COPPER_ORE = block("deepslate_copper_ore", Blocks.DEEPSLATE_COPPER_ORE);
    public static final Item GOLD_ORE = block("gold_ore", Blocks.GOLD_ORE);
    public static final Item DEEPSLATE_GOLD_ORE = block("deepslate_gold_ore", Blocks.DEEPSLATE_GOLD_ORE);
    public static final Item REDSTONE_ORE = block("redstone_ore", Blocks.REDSTONE_ORE);
    public static final Item DEEPSLATE_REDSTONE_ORE = block("deepslate_redstone_ore", Blocks.DEEPSLATE_REDSTONE_ORE);
    public static final Item LAPIS_ORE = block("lapis_ore", Blocks.LAPIS_ORE);
    public static final Item DEEPSLATE_LAPIS_ORE = block("deepslate_lapis_ore", Blocks.DEEPSLATE_LAPIS_ORE);
    public static final Item EMERALD_ORE = block("emerald_ore", Blocks.EMERALD_ORE);
    public static final Item DEEPSLATE_EMERALD_ORE = block("deepslate_emerald_ore", Blocks.DEEPSLATE_EMERALD_ORE);
    public static final Item DIAMOND_ORE = block("diamond_ore", Blocks.DIAMOND_ORE);
    public static final Item DEEPSLATE_DIAMOND_ORE = block("deepslate_diamond_ore", Blocks.DEEPSLATE_DIAMOND_ORE);
    public static final Item NETHER_GOLD_ORE = block("nether_gold_ore", Blocks.NETHER_GOLD_ORE);
    public static final Item NETHER_QUARTZ_ORE = block("nether_quartz_ore", Blocks.NETHER_QUARTZ_ORE);
    public static final Item CRAFTING_TABLE = block("crafting_table", Blocks.CRAFTING_TABLE);
    public static final Item FURNACE = block("furnace", Blocks.FURNACE);
    public static final Item SMITHING_TABLE = block("smithing_table", Blocks.SMITHING_TABLE);
    public static final Item BREWING_STAND = block("brewing_stand", Blocks.BREWING_STAND);
    public static final Item DISPENSER = block("dispenser", Blocks.DISPENSER);
    public static final Item WHEAT_SEEDS = block("wheat_seeds", Blocks.WHEAT);
    public static final Item CARROT = block("carrot", Blocks.CARROTS, new Item.Properties().food(new FoodProperties(3, 3.6f, false)));
    public static final Item POTATO = block("potato", Blocks.POTATOES, new Item.Properties().food(new FoodProperties(1, 0.6f, false)));
    public static final Item WHEAT = item("wheat", new Item(new Item.Properties()));
    public static final Item SUGAR = item("sugar", new Item(new Item.Properties()));
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 14.4f);
    public static final Item APPLE = food("apple", 4, 2.4f);
    public static final Item BREAD = food("bread", 5, 6.0f);
    public static final Item BEEF = food("beef", 3, 1.8f);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 12.8f);
    public static final Item PORKCHOP = food("porkchop", 3, 1.8f);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 12.8f);
    public static final Item CHICKEN = food("chicken", 2, 1.2f);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 7.2f);
    public static final Item MUTTON = food("mutton", 2, 1.2f);
    public static final Item CHORUS_FRUIT = item("chorus_fruit", new Item(new Item.Properties().food(new FoodProperties(4, 2.4f, true))));
    public static final Item COAL = item("coal", new Item(new Item.Properties()));
    public static final Item RAW_IRON = item("raw_iron", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = item("iron_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = item("diamond", new Item(new Item.Properties()));
    /**
     * A plain item here, so it picks up no fluid as Minecraft's bucket does.
     */
    public static final Item BUCKET = item("bucket", new Item(new Item.Properties().stacksTo(16)));
    /**
     * A plain item here; Minecraft's glass bottle fills from water on use.
     */
    public static final Item GLASS_BOTTLE = item("glass_bottle", new Item(new Item.Properties()));
    public static final Item HONEY_BOTTLE = item("honey_bottle", new HoneyBottleItem(new Item.Properties()
            .food(new FoodProperties(6, 1.2f, true)).stacksTo(16)));
    /**
     * A plain item with no food, so it cannot be drunk as Minecraft's potion can.
     */
    public static final Item POTION = item("potion", new Item(new Item.Properties().stacksTo(1)
            .component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
    public static final Item WRITABLE_BOOK = item("writable_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WRITTEN_BOOK = item("written_book", new Item(new Item.Properties().stacksTo(16)));
    public static final Item LEAD = item("lead", new LeadItem(new Item.Properties()));
    public static final Item NAME_TAG = item("name_tag", new NameTagItem(new Item.Properties()));
    public static final Item FEATHER = item("feather", new Item(new Item.Properties()));
    /**
     * Not throwable here, unlike Minecraft's egg.
     */
    public static final Item EGG = item("egg", new Item(new Item.Properties().stacksTo(16)));
    public static final Item SHEARS = item("shears", new ShearsItem(new Item.Properties().durability(238)));
    /**
     * A plain item here; Minecraft's debug stick cycles block states on use.
     */
    public static final Item DEBUG_STICK = item("debug_stick", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, new Item.Properties()));
    public static final Item STONE_PICKAXE = item("stone_pickaxe", new PickaxeItem(Tiers.STONE, new Item.Properties()));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, new Item.Properties()));
    /**
     * A plain item here, with no attack damage or tool component as a Minecraft sword has.
     */
    public static final Item IRON_SWORD = item("iron_sword", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_HELMET = item("iron_helmet", new ArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item IRON_CHESTPLATE = item("iron_chestplate", new ArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item IRON_LEGGINGS = item("iron_leggings", new ArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item IRON_BOOTS = item("iron_boots", new ArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    private static Item block(String name, Block block) { return block(name, block, new Item.Properties()); }

    private static Item block(String name, Block block, Item.Properties properties) {
        return item(name, new BlockItem(block, properties));
    }

    private static Item food(String name, int nutrition, float saturation) {
        return item(name, new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation, false))));
    }

    private static Item item(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
