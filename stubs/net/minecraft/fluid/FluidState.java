// Stand-in for Minecraft's FluidState: the fluid in a block (null for none).
package net.minecraft.fluid;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** getFluid */
    public Fluid func_206886_c() {
        return fluid;
    }
}
