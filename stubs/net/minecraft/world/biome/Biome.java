// Stand-in for Minecraft's Biome: a kind of land; its id comes from the biome registry. It keeps its
// climate (temperature, downfall) and its ambience (fog, water, grass and foliage colours). The game
// reads a biome's grass and foliage colours from colour maps of its textures by climate; the blank
// textures here give none, so a plain ramp by climate stands in for that lookup. It implements the
// mod's BiomeInvoker (the invoker runs the biome's own private method).
package net.minecraft.world.biome;

import journeymap.common.mixin.client.BiomeInvoker;

public class Biome implements BiomeInvoker {
    private final float temperature;
    private final float downfall;
    private final BiomeAmbience ambience;

    private Biome(Builder builder) {
        this.temperature = builder.temperature;
        this.downfall = builder.downfall;
        this.ambience = builder.ambience;
    }

    /** getAmbience */
    public BiomeAmbience func_235089_q_() {
        return ambience;
    }

    /** getFoliageColor: the climate's */
    public int func_225527_a_() {
        return climateColor(0x60A17B, 0x1ABF00);
    }

    /** getWaterColor */
    public int func_185361_o() {
        return ambience.func_235216_b_();
    }

    private int getGrassColorFromTexture() {
        return climateColor(0xBFB755, 0x47CD33);
    }

    /** The colour on the ramp from dry to wet for the climate (temperature and downfall clamped to 0..1). */
    private int climateColor(int dry, int wet) {
        double t = Math.max(0, Math.min(1, temperature));
        double wetness = Math.max(0, Math.min(1, downfall)) * t;
        int color = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            color |= (int) Math.round((dry >> shift & 0xFF) * (1 - wetness) + (wet >> shift & 0xFF) * wetness) << shift;
        }
        return color;
    }

    @Override
    public int invokeGetGrassColorFromTexture() {
        return getGrassColorFromTexture();
    }

    /**
     * Minecraft also has RAIN and SNOW.
     */
    public enum RainType {
        NONE
    }

    public enum Category {
        NONE
    }

    /**
     * Minecraft also has FROZEN.
     */
    public enum TemperatureModifier {
        NONE
    }

    /** Makes a biome; what it does not keep (rain, category, depth, scale, spawns, features) it takes and drops. */
    public static class Builder {
        private float temperature;
        private float downfall;
        private BiomeAmbience ambience;

        /** precipitation */
        public Builder func_205415_a(RainType rain) {
            return this;
        }

        /** category */
        public Builder func_205419_a(Category category) {
            return this;
        }

        /** depth */
        public Builder func_205421_a(float depth) {
            return this;
        }

        /** scale */
        public Builder func_205420_b(float scale) {
            return this;
        }

        /** temperature */
        public Builder func_205414_c(float temperature) {
            this.temperature = temperature;
            return this;
        }

        /** downfall */
        public Builder func_205417_d(float downfall) {
            this.downfall = downfall;
            return this;
        }

        /** setEffects */
        public Builder func_235097_a_(BiomeAmbience ambience) {
            this.ambience = ambience;
            return this;
        }

        /** withMobSpawnSettings */
        public Builder func_242458_a(MobSpawnInfo spawns) {
            return this;
        }

        /** withGenerationSettings */
        public Builder func_242457_a(BiomeGenerationSettings settings) {
            return this;
        }

        /** withTemperatureModifier */
        public Builder func_242456_a(TemperatureModifier modifier) {
            return this;
        }

        /** build */
        public Biome func_242455_a() {
            // There is no check here, while Minecraft throws when a needed setting is missing.
            return new Biome(this);
        }
    }
}
