// Stand-in for Esquisse's item registrations: only the items the lifepath mod names.
package net.avizvul.esquissemod.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModItems {
    private ModItems() {}

    public static final Item SKETCHBOOK = register("sketchbook");
    public static final Item SKETCHED_PAGE = register("sketched_page");

    private static Item register(String path) {
        return Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("esquissemod", path), new Item(new Item.Properties()));
    }
}
