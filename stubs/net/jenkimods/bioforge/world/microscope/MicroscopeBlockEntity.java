// Stand-in for BioForge's MicroscopeBlockEntity: only what the lifepath mod's mixins call and read.
package net.jenkimods.bioforge.world.microscope;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** A microscope with one slide slot. */
public class MicroscopeBlockEntity {
    public static final int IDENTIFY_GENE_BUTTON = 0;

    public final Slots itemHandler = new Slots();

    /** The identify button marks the mounted slide's genes as identified; an empty stage shows nothing new. */
    public boolean handleButton(Player player, int buttonId) {
        if (buttonId != IDENTIFY_GENE_BUTTON) return false;
        ItemStack slide = itemHandler.getStackInSlot(0);
        if (!slide.isEmpty()) CustomData.update(DataComponents.CUSTOM_DATA, slide, tag -> tag.putBoolean("GenesIdentified", true));
        return true;
    }

    /** The microscope's item slots. */
    public static class Slots {
        private final ItemStack[] stacks = {ItemStack.EMPTY};

        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }
    }
}
