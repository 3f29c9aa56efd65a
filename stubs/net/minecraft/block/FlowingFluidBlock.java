// Stand-in for Minecraft's FlowingFluidBlock: the block of a fluid (water, lava), with Forge's getFluid.
package net.minecraft.block;

import net.minecraft.block.material.MaterialColor;
import net.minecraft.fluid.FlowingFluid;

public class FlowingFluidBlock extends Block {
    private final FlowingFluid fluid;

    public FlowingFluidBlock(FlowingFluid fluid, MaterialColor mapColor) {
        super(mapColor);
        this.fluid = fluid;
    }

    public FlowingFluid getFluid() {
        return fluid;
    }
}
