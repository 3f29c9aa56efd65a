// Stand-in for Minecraft's BiomeContainer: a chunk's biomes, one per 4x4 column of blocks (the game
// keeps them per 4x4x4 cell; these worlds do not vary them by height).
package net.minecraft.world.biome;

import net.minecraft.util.IObjectIntIterable;

/**
 * This holds 16 cells, while Minecraft's holds 1024, 4x4 across by 64 high.
 */
public class BiomeContainer {
    /** BIOMES_SIZE: the number of cells */
    public static final int field_227049_a_ = 16;
    private final Biome[] biomes;

    public BiomeContainer(Biome[] biomes) {
        this.biomes = biomes;
    }

    /** The biomes by their numbers in the registry. */
    public BiomeContainer(IObjectIntIterable<Biome> registry, int[] ids) {
        this.biomes = new Biome[field_227049_a_];
        for (int i = 0; i < biomes.length; i++) {
            biomes[i] = registry.func_148745_a(ids[i]);
        }
    }

    /** getNoiseBiome: the biome of the cell, in cell coordinates (a cell is 4 blocks wide) */
    public Biome func_225526_b_(int cellX, int cellY, int cellZ) {
        return biomes[(cellX & 3) + (cellZ & 3) * 4];
    }
}
