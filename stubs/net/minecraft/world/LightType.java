// Stand-in for Minecraft's LightType: light from the sky or from blocks.
package net.minecraft.world;

public enum LightType {
    SKY, BLOCK
}
