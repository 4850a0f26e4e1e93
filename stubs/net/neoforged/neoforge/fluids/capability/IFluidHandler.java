// Stand-in for NeoForge's IFluidHandler: only what the lifepath mod and FluidUtil call.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

/** Something holding fluid that can be filled and drained, for real or as a simulation. */
public interface IFluidHandler {
    /** Returns the amount that was (or would be) filled. */
    int fill(FluidStack resource, FluidAction action);

    /** Returns what was (or would be) drained, up to {@code maxDrain}. */
    FluidStack drain(int maxDrain, FluidAction action);

    enum FluidAction {
        EXECUTE, SIMULATE
    }
}
