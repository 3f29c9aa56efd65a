// Stand-in for Minecraft's FluidState: the fluid in a block (nothing here asks which fluid it is).
package net.minecraft.fluid;

public class FluidState {
}
