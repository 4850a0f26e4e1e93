// Stand-in for Minecraft 1.21.1's DataComponents: only what the lifepath mod calls.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;

public final class DataComponents {
    private DataComponents() {}

    /**
     * Unlike the game's data components, these types are built without codecs and are never
     * registered, so they have no id and cannot be saved or sent.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.<CustomData>builder().build();
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();
    public static final DataComponentType<PotionContents> POTION_CONTENTS = DataComponentType.<PotionContents>builder().build();
    public static final DataComponentType<WritableBookContent> WRITABLE_BOOK_CONTENT =
            DataComponentType.<WritableBookContent>builder().build();
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT =
            DataComponentType.<WrittenBookContent>builder().build();
}
