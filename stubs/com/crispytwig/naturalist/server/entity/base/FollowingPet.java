// Stand-in for Naturalist's FollowingPet: only what the lifepath mod's mixins call.
package com.crispytwig.naturalist.server.entity.base;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

/** A tame pet that answers its owner's whistle. */
public interface FollowingPet {
    /** The owner's whistle brings a live pet to the owner's side; anyone else's does nothing. */
    static InteractionResult tryWhistle(TamableAnimal pet, Player player, InteractionHand hand) {
        if (!pet.isAlive() || !player.getUUID().equals(pet.getOwnerUUID())) return InteractionResult.PASS;
        pet.setPos(player.getX(), player.getY(), player.getZ());
        return InteractionResult.sidedSuccess(player.level().isClientSide());
    }
}
