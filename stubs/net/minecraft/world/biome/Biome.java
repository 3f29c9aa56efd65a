// Stand-in for Minecraft's Biome.
package net.minecraft.world.biome;

public class Biome {
}
