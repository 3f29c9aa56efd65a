// Stand-in for Minecraft's BiomeGenerationSettings: a biome's terrain features (none here).
package net.minecraft.world.biome;

public class BiomeGenerationSettings {
    /** DEFAULT_SETTINGS */
    public static final BiomeGenerationSettings field_242480_b = new BiomeGenerationSettings();
}
