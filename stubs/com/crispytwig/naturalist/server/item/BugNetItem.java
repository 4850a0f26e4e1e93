// Stand-in for Naturalist's BugNetItem: only what the lifepath mod's mixins call.
package com.crispytwig.naturalist.server.item;

import com.crispytwig.naturalist.server.entity.base.Catchable;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** An empty net swung at a live catchable mob takes it in; the net keeps the mob's data. */
public class BugNetItem extends Item {
    public static final Item BUG_NET = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("naturalist", "bug_net"), new BugNetItem(new Properties().stacksTo(1)));

    public BugNetItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        InteractionResult result = InteractionResult.PASS;
        if (target instanceof Catchable && target.isAlive() && !stack.has(DataComponents.CUSTOM_DATA)) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put("Caught", target.saveWithoutId(new CompoundTag())));
            target.discard();
            result = InteractionResult.sidedSuccess(player.level().isClientSide());
        }
        return result;
    }
}
