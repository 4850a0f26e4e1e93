// Stand-in for Naturalist's Catchable: only what the lifepath mod's mixins call.
package com.crispytwig.naturalist.server.entity.base;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** A mob that can be caught into one of the containers the player holds. */
public interface Catchable {
    /**
     * One held container takes the live mob in (its data saved on the container); with {@code swap}
     * the filled container takes the hand when it is left empty, else it goes to the inventory.
     * Empty when there is nothing to catch with or nothing alive to catch.
     */
    static Optional<InteractionResult> catchAnimal(Player player, InteractionHand hand, LivingEntity mob, boolean swap) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty() || !mob.isAlive()) return Optional.empty();
        ItemStack caught = held.copyWithCount(1);
        CustomData.update(DataComponents.CUSTOM_DATA, caught, tag -> tag.put("Caught", mob.saveWithoutId(new CompoundTag())));
        held.shrink(1);
        mob.discard();
        if (swap && held.isEmpty()) player.setItemInHand(hand, caught);
        else if (!player.getInventory().add(caught)) player.spawnAtLocation(caught);
        return Optional.of(InteractionResult.sidedSuccess(player.level().isClientSide()));
    }
}
