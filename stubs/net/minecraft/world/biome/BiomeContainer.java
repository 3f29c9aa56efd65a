// Stand-in for Minecraft's BiomeContainer: a chunk's biomes, one per 4x4 column of blocks (the game
// keeps them per 4x4x4 cell; these worlds do not vary them by height).
package net.minecraft.world.biome;

public class BiomeContainer {
    private final Biome[] biomes;

    public BiomeContainer(Biome[] biomes) {
        this.biomes = biomes.clone();
    }

    /** getNoiseBiome: the biome at a 4x4 column of the chunk, by quarter-block coordinates */
    public Biome func_225526_b_(int x, int y, int z) {
        return biomes[(x & 3) + (z & 3) * 4];
    }

    /** A copy, as the server sends it. */
    public BiomeContainer copy() {
        return new BiomeContainer(biomes);
    }
}
