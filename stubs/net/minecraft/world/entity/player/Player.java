// Stand-in for Minecraft 1.21.1's Player: only what the lifepath mod calls.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A player: equipment lives in the {@link Inventory}; the UUID is the offline one for the name. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
    }

    public Component getName() { return Component.literal(name); }

    public String getScoreboardName() { return name; }

    public Inventory getInventory() { return inventory; }

    public abstract boolean isCreative();

    @Override public abstract boolean isSpectator();

    public void displayClientMessage(Component message, boolean actionBar) {}

    public boolean hasCorrectToolForDrops(BlockState state) {
        return state.getBlock().requiredPickaxeLevel() < 0 || inventory.getSelected().isCorrectToolForDrops(state);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> {
                if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
                else inventory.offhand.set(0, stack);
            }
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /**
     * The entity's own interaction first; if it does not act, the held item's interaction with a
     * living entity (shears, dyes ...). A stack used up in survival leaves the hand empty.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = this.getItemInHand(hand);
        // Spectators are not stopped here; the game returns PASS for them before the entity is
        // asked.
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            InteractionResult itemResult = stack.interactLivingEntity(this, living, hand);
            if (itemResult.consumesAction()) {
                if (stack.isEmpty() && !this.isCreative()) this.setItemInHand(hand, ItemStack.EMPTY);
                return itemResult;
            }
        }
        return InteractionResult.PASS;
    }
}
