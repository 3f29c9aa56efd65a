// Stand-in for Minecraft's BiomeAmbience: a biome's colours (fog, water, water fog, sky; no biome here
// sets its own grass or foliage colour) and the modifier of its grass colour.
package net.minecraft.world.biome;

import java.util.Optional;

public class BiomeAmbience {
    private final int fogColor;
    private final int waterColor;

    private BiomeAmbience(Builder builder) {
        this.fogColor = builder.fogColor;
        this.waterColor = builder.waterColor;
    }

    /** getFogColor */
    public int func_235213_a_() {
        return fogColor;
    }

    /** getWaterColor */
    public int func_235216_b_() {
        return waterColor;
    }

    /** getGrassColor: none set */
    public Optional<Integer> func_242529_f() {
        return Optional.empty();
    }

    /** getGrassColorModifier */
    public GrassColorModifier func_242531_g() {
        return GrassColorModifier.NONE;
    }

    /**
     * Minecraft also has DARK_FOREST and SWAMP.
     */
    public enum GrassColorModifier {
        NONE;

        /** getModifiedGrassColor: the colour as it is */
        public int func_241853_a(double x, double z, int color) {
            return color;
        }
    }

    /** Makes the ambience; the water fog and sky colours are taken and dropped (nothing reads them). */
    public static class Builder {
        private int fogColor;
        private int waterColor;

        /** setFogColor */
        public Builder func_235239_a_(int color) {
            this.fogColor = color;
            return this;
        }

        /** setWaterColor */
        public Builder func_235246_b_(int color) {
            this.waterColor = color;
            return this;
        }

        /** setWaterFogColor */
        public Builder func_235248_c_(int color) {
            return this;
        }

        /** withSkyColor */
        public Builder func_242539_d(int color) {
            return this;
        }

        /** build */
        public BiomeAmbience func_235238_a_() {
            // An unset colour becomes 0 here, while Minecraft throws.
            return new BiomeAmbience(this);
        }
    }
}
