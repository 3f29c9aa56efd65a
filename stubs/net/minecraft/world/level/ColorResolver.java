// Stand-in for Minecraft's ColorResolver: a colour of a biome at a column (grass, foliage, water).
package net.minecraft.world.level;

import net.minecraft.world.biome.Biome;

public interface ColorResolver {
    int getColor(Biome biome, double x, double z);
}
