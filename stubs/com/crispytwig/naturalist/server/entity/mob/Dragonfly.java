// Stand-in for Naturalist's Dragonfly: only what the lifepath mod's mixins call.
package com.crispytwig.naturalist.server.entity.mob;

import com.crispytwig.naturalist.server.entity.base.Catchable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A catchable insect that eats chorus fruit from the hand. */
public class Dragonfly extends PathfinderMob implements Catchable {
    public static final EntityType<Dragonfly> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("naturalist", "dragonfly"), new EntityType<>(Dragonfly::new, 0.5f));

    public Dragonfly(EntityType<? extends Dragonfly> type, Level level) { super(type, level); }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        InteractionResult result = InteractionResult.PASS;
        if (held.is(Items.CHORUS_FRUIT)) {
            if (!player.isCreative()) held.shrink(1);
            result = InteractionResult.sidedSuccess(level().isClientSide());
        }
        return result;
    }
}
