/*
 * Converts a biome's four packed colours to "#rrggbb" text for a palette and back: the
 * constructors format each int with RGB.toHexString, and applyTo parses them back onto a biome
 * with RGB.hexToInt.
 */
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
        this(biome.getGrassColor(), biome.getFogColor(), biome.getFoliageColor(), biome.getWaterColor());
    }

    public BiomeColor(int grassColor, int fogColor, int foliageColor, int waterColor) {
        // Only the low 24 bits are kept, so 0xFF336699 becomes "#336699".
        this.grassColor = RGB.toHexString(grassColor);
        this.fogColor = RGB.toHexString(fogColor);
        this.foliageColor = RGB.toHexString(foliageColor);
        this.waterColor = RGB.toHexString(waterColor);
    }

    /**
     * Gives the biome these colours.
     */
    void applyTo(BiomeMD biome) {
        // Text that is not hex makes Integer.parseInt throw NumberFormatException.
        biome.setGrassColor(RGB.hexToInt(grassColor));
        biome.setFogColor(RGB.hexToInt(fogColor));
        biome.setFoliageColor(RGB.hexToInt(foliageColor));
        biome.setWaterColor(RGB.hexToInt(waterColor));
    }
}
