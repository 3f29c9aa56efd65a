// Stand-in for Minecraft's BiomeContainer: a chunk's biomes, one per 4x4 column of blocks (the game
// keeps them per 4x4x4 cell; these worlds do not vary them by height).
package net.minecraft.world.biome;

public class BiomeContainer {
    private final Biome[] biomes;

    public BiomeContainer(Biome[] biomes) {
        this.biomes = biomes.clone();
    }

    /** A copy, as the server sends it. */
    public BiomeContainer copy() {
        return new BiomeContainer(biomes);
    }
}
