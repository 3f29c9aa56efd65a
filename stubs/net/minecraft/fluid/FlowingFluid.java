// Stand-in for Minecraft's FlowingFluid: a fluid that flows (water and lava, still or flowing).
package net.minecraft.fluid;

import net.minecraftforge.fluids.FluidAttributes;

public class FlowingFluid extends Fluid {
    public FlowingFluid(FluidAttributes attributes) {
        super(attributes);
    }
}
