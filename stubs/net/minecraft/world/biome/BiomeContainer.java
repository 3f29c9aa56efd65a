// Stand-in for Minecraft's BiomeContainer: a chunk's biomes, one per 4x4 column of blocks (the game
// keeps them per 4x4x4 cell; these worlds do not vary them by height).
package net.minecraft.world.biome;

public class BiomeContainer {
    private final Biome[] biomes;

    public BiomeContainer(Biome[] biomes) {
        if (biomes.length != 16) {
            throw new IllegalArgumentException("A chunk has 4x4 biome cells");
        }
        this.biomes = biomes.clone();
    }

    /** getNoiseBiome: at cell coordinates (block coordinates divided by 4) */
    public Biome func_225526_b_(int x, int y, int z) {
        return biomes[(x & 3) + (z & 3) * 4];
    }

    /** A copy, as the server sends it. */
    public BiomeContainer copy() {
        return new BiomeContainer(biomes);
    }
}
