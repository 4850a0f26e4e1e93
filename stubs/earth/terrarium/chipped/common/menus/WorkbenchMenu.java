// Stand-in for Chipped's WorkbenchMenu: only what the lifepath mod's mixins call and read.
package earth.terrarium.chipped.common.menus;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WorkbenchMenu extends AbstractContainerMenu {
    private final Player player;
    public final SimpleContainer input = new SimpleContainer(1);

    public WorkbenchMenu(int containerId, Inventory inventory) {
        // This stub passes a null menu type; Chipped's workbench menus are built with their
        // registered menu types.
        super(null, containerId);
        player = inventory.player;
        addSlot(new Slot(input, 0, 8, 18));
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
    }

    /** The variants the input can be turned into: every item sharing a chipped tag with it. */
    public List<ItemStack> results() {
        ItemStack in = input.getItem(0);
        List<TagKey<Item>> families = in.getTags().filter(t -> t.location().getNamespace().equals("chipped")).toList();
        return BuiltInRegistries.ITEM.holders().map(Holder::value).filter(item -> item != in.getItem())
                .map(ItemStack::new).filter(v -> families.stream().anyMatch(v::is)).toList();
    }

    /** Turns one input (all of them in bulk) into the chosen variant, matched by item, into the player's inventory. */
    public void craft(ItemStack output, boolean bulk) {
        ItemStack in = input.getItem(0);
        if (in.isEmpty() || results().stream().noneMatch(r -> ItemStack.isSameItem(r, output))) return;
        int count = bulk ? in.getCount() : 1;
        in.shrink(count);
        player.getInventory().add(output.copyWithCount(count));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
