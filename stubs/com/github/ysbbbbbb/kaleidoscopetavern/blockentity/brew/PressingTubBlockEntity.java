// Stand-in for Kaleidoscope Tavern's PressingTubBlockEntity: only what the lifepath mod's mixins call and read.
package com.github.ysbbbbbb.kaleidoscopetavern.blockentity.brew;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/** A pressing tub: trampled fruit becomes juice in its tank, which fills a bucket held to it. */
public class PressingTubBlockEntity extends BlockEntity {
    public static final ResourceLocation GRAPE_JUICE =
            ResourceLocation.fromNamespaceAndPath("kaleidoscopetavern", "grape_juice");
    public static final Item GRAPE_JUICE_BUCKET = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("kaleidoscopetavern", "grape_juice_bucket"),
            new Item(new Item.Properties().stacksTo(1)));

    static {
        // As the mod registers its bucket capability: an empty bucket takes 1000 mB of juice.
        FluidUtil.registerItemHandler(Items.BUCKET, Bucket::new);
    }

    private final Tank fluid = new Tank();

    public PressingTubBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public IFluidHandler getFluid() {
        return fluid;
    }

    /** Fills one of the held containers from the tank and drops the filled one at the tub. */
    public boolean getResult(LivingEntity taker, ItemStack container) {
        Optional<IFluidHandlerItem> handler = FluidUtil.getFluidHandler(container.copyWithCount(1));
        if (handler.isEmpty() || FluidUtil.tryFluidTransfer(handler.get(), fluid, 1000, true).isEmpty()) {
            return false;
        }
        container.shrink(1);
        Block.popResource(level, worldPosition, handler.get().getContainer());
        return true;
    }

    /** The tub's juice tank. */
    static final class Tank implements IFluidHandler {
        private static final int CAPACITY = 4000;
        private FluidStack stored = FluidStack.EMPTY;

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.isEmpty() || !stored.isEmpty() && !stored.getFluid().equals(resource.getFluid())) return 0;
            int filled = Math.min(resource.getAmount(), CAPACITY - stored.getAmount());
            if (action == FluidAction.EXECUTE && filled > 0) {
                stored = resource.copyWithAmount(stored.getAmount() + filled);
            }
            return filled;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            int drained = Math.min(maxDrain, stored.getAmount());
            if (drained <= 0) return FluidStack.EMPTY;
            FluidStack out = stored.copyWithAmount(drained);
            if (action == FluidAction.EXECUTE) stored = stored.copyWithAmount(stored.getAmount() - drained);
            return out;
        }
    }

    /** An empty bucket, which becomes a juice bucket once filled with a full bucket of juice. */
    static final class Bucket implements IFluidHandlerItem {
        private ItemStack container;

        Bucket(ItemStack container) {
            this.container = container;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (!container.is(Items.BUCKET) || !GRAPE_JUICE.equals(resource.getFluid()) || resource.getAmount() < 1000) {
                return 0;
            }
            if (action == FluidAction.EXECUTE) container = new ItemStack(GRAPE_JUICE_BUCKET);
            return 1000;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }

        @Override
        public ItemStack getContainer() {
            return container;
        }
    }
}
