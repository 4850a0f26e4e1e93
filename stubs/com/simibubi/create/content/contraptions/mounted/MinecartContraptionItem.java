// Stand-in for Create's MinecartContraptionItem: only what the lifepath mod's mixins call.
package com.simibubi.create.content.contraptions.mounted;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class MinecartContraptionItem extends Item {

    public MinecartContraptionItem(Properties properties) {
        super(properties);
    }

    /** Deploys the carried contraption at the clicked block: the item is used up. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Shrinks the stack on any block, while Create deploys only onto rails and spawns the cart
        // there.
        if (!context.getLevel().isClientSide()) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
