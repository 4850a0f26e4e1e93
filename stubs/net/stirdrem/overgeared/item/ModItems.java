// Stand-in for Overgeared's ModItems: only the station results the stand-in menus hand out.
package net.stirdrem.overgeared.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final Item STONE_ARROW_HEAD = register("stone_arrow_head");
    public static final Item STONE_ARROW = register("stone_arrow");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("overgeared", name),
                new Item(new Item.Properties()));
    }
}
