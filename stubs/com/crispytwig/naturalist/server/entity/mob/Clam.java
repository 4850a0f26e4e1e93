// Stand-in for Naturalist's Clam: only what the lifepath mod's mixins call.
package com.crispytwig.naturalist.server.entity.mob;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A clam grows one pearl; opening it drops the pearl, and an empty clam gives nothing. */
public class Clam extends PathfinderMob {
    public static final EntityType<Clam> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("naturalist", "clam"), new EntityType<>(Clam::new, 0.3f));
    public static final Item PEARL = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("naturalist", "pearl"), new Item(new Item.Properties()));
    private boolean hasPearl = true;

    public Clam(EntityType<? extends Clam> type, Level level) { super(type, level); }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        InteractionResult result = InteractionResult.PASS;
        if (hasPearl) {
            hasPearl = false;
            spawnAtLocation(new ItemStack(PEARL));
            result = InteractionResult.sidedSuccess(level().isClientSide());
        }
        return result;
    }
}
