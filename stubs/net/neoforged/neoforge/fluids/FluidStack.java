// Stand-in for NeoForge's FluidStack: only what the lifepath mod and its fluid stand-ins call.
package net.neoforged.neoforge.fluids;

import net.minecraft.resources.ResourceLocation;

/** An amount of one fluid, in millibuckets. The fluid is named by id: nothing here needs more of it. */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    /**
     * Only an id and an amount; NeoForge's stacks also carry data components, which this one never
     * holds or copies.
     */
    private final ResourceLocation fluid;
    private final int amount;

    public FluidStack(ResourceLocation fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public ResourceLocation getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }

    public FluidStack copyWithAmount(int amount) {
        return new FluidStack(fluid, amount);
    }
}
