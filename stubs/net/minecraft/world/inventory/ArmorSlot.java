// Stand-in for Minecraft 1.21.1's ArmorSlot: only what the lifepath mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

/** An armor slot of the inventory menu: takes only items worn in its equipment slot. */
class ArmorSlot extends Slot {
    private final LivingEntity owner;
    private final EquipmentSlot slot;

    public ArmorSlot(Container container, LivingEntity owner, EquipmentSlot slot, int index, int x, int y,
                     @Nullable ResourceLocation emptyIcon) {
        super(container, index, x, y);
        this.owner = owner;
        this.slot = slot;
    }

    /**
     * Ignores the empty icon; the game also caps the slot at one item and keeps binding-cursed
     * armor in place.
     */
    @Override
    public boolean mayPlace(ItemStack stack) {
        return slot == owner.getEquipmentSlotForItem(stack);
    }
}
