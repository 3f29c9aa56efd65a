// Stand-in for Minecraft's Fluids: the vanilla fluids, each with Forge's still texture and colour.
package net.minecraft.fluid;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidAttributes;

public class Fluids {
    private static final FluidAttributes WATER_ATTRIBUTES = new FluidAttributes(new ResourceLocation("block/water_still"), 0xFF3F76E4);
    private static final FluidAttributes LAVA_ATTRIBUTES = new FluidAttributes(new ResourceLocation("block/lava_still"), 0xFFFFFFFF);
    /** FLOWING_WATER */
    public static final FlowingFluid field_207212_b = new FlowingFluid(WATER_ATTRIBUTES);
    /** WATER */
    public static final FlowingFluid field_204546_a = new FlowingFluid(WATER_ATTRIBUTES);
    /** LAVA */
    public static final FlowingFluid field_204547_b = new FlowingFluid(LAVA_ATTRIBUTES);
}
