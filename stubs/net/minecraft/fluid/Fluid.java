// Stand-in for Minecraft's Fluid: a kind of fluid, with Forge's attributes (textures, colour).
package net.minecraft.fluid;

import net.minecraftforge.fluids.FluidAttributes;

public abstract class Fluid {
    private final FluidAttributes attributes;

    protected Fluid(FluidAttributes attributes) {
        this.attributes = attributes;
    }

    public final FluidAttributes getAttributes() {
        return attributes;
    }
}
