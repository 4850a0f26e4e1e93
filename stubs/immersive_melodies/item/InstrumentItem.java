// Stand-in for Immersive Melodies' InstrumentItem: only what the lifepath mod's mixins call.
package immersive_melodies.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class InstrumentItem extends Item {
    public static final InstrumentItem LUTE = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("immersive_melodies", "lute"), new InstrumentItem(new Item.Properties()));

    public InstrumentItem(Item.Properties properties) {
        super(properties);
    }

    /** Starts the melody on the instrument: the stack remembers what it plays and since when. */
    public void play(ItemStack stack, ResourceLocation melody, long startTime, Entity entity) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putString("Melody", melody.toString());
            tag.putLong("StartTime", startTime);
        });
    }
}
