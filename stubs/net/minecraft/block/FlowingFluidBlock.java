// Stand-in for Minecraft's FlowingFluidBlock: the block of a fluid (water, lava), with Forge's getFluid.
package net.minecraft.block;

import net.minecraft.fluid.FlowingFluid;

public class FlowingFluidBlock extends Block {
    private final FlowingFluid fluid;

    public FlowingFluidBlock(FlowingFluid fluid) {
        this.fluid = fluid;
    }

    public FlowingFluid getFluid() {
        return fluid;
    }
}
