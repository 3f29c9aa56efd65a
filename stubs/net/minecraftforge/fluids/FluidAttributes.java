// Stand-in for Forge's FluidAttributes: a fluid's still texture and its colour (ARGB).
package net.minecraftforge.fluids;

import net.minecraft.util.ResourceLocation;

public class FluidAttributes {
    private final ResourceLocation stillTexture;
    private final int color;

    public FluidAttributes(ResourceLocation stillTexture, int color) {
        this.stillTexture = stillTexture;
        this.color = color;
    }

    public ResourceLocation getStillTexture() {
        return stillTexture;
    }

    public int getColor() {
        return color;
    }
}
