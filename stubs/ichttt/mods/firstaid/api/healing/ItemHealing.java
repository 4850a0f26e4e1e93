// Stand-in for First Aid's ItemHealing: only what the lifepath mod's mixins call.
package ichttt.mods.firstaid.api.healing;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** An item that heals a body part (bandage, plaster...). */
public class ItemHealing extends Item {
    public static final ItemHealing BANDAGE = register("bandage");
    public static final ItemHealing DEFIBRILLATOR = register("defibrillator");

    public ItemHealing(Item.Properties properties) {
        super(properties);
    }

    private static ItemHealing register(String path) {
        return Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("firstaid", path), new ItemHealing(new Item.Properties()));
    }
}
