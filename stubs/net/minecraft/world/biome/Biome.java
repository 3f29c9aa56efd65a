// Stand-in for Minecraft's Biome: a kind of land; its id comes from the biome registry.
package net.minecraft.world.biome;

public class Biome {
}
