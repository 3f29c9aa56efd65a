package journeymap.client.cartography.color;

import journeymap.client.model.block.BiomeMD;

/**
 * A biome's colours in a palette, each as "#rrggbb".
 */
public class BiomeColor {
    public String grassColor;
    public String fogColor;
    public String foliageColor;
    public String waterColor;

    public BiomeColor(BiomeMD biome) {
        this.grassColor = RGB.toHexString(biome.getGrassColor());
        this.fogColor = RGB.toHexString(biome.getFogColor());
        this.foliageColor = RGB.toHexString(biome.getFoliageColor());
        this.waterColor = RGB.toHexString(biome.getWaterColor());
    }

    /**
     * Gives the biome these colours.
     */
    void applyTo(BiomeMD biome) {
        biome.setGrassColor(RGB.hexToInt(grassColor));
        biome.setFogColor(RGB.hexToInt(fogColor));
        biome.setFoliageColor(RGB.hexToInt(foliageColor));
        biome.setWaterColor(RGB.hexToInt(waterColor));
    }
}
