// Stand-in for Minecraft's Biome: a kind of land with its category, climate and colours (grass,
// foliage, water, sky); its id comes from the biome registry.
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.WorldGenRegistries;

public class Biome {
    private final Category category;
    private final float temperature;
    private final float downfall;
    private final int grassColor;
    private final int foliageColor;
    private final int waterColor;
    private final int skyColor;

    public Biome(Category category, float temperature, float downfall, int grassColor, int foliageColor, int waterColor, int skyColor) {
        this.category = category;
        this.temperature = temperature;
        this.downfall = downfall;
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
        this.skyColor = skyColor;
    }

    /** getCategory */
    public Category func_201856_r() {
        return category;
    }

    /** getTemperature */
    public float func_242445_k() {
        return temperature;
    }

    /** getDownfall */
    public float func_76727_i() {
        return downfall;
    }

    /** getGrassColor at a place */
    public int func_225528_a_(double x, double z) {
        return grassColor;
    }

    /** getFoliageColor */
    public int func_225527_a_() {
        return foliageColor;
    }

    /** getWaterColor */
    public int func_185361_o() {
        return waterColor;
    }

    /** getSkyColor */
    public int func_225529_c_() {
        return skyColor;
    }

    /** Forge: the biome's id */
    public ResourceLocation getRegistryName() {
        return WorldGenRegistries.field_243657_i.func_177774_c(this);
    }

    @Override
    public String toString() {
        return "Biome{" + getRegistryName() + "}";
    }

    public enum Category {
        NONE, TAIGA, EXTREME_HILLS, JUNGLE, MESA, PLAINS, SAVANNA, ICY, THEEND, BEACH, FOREST, OCEAN, DESERT, RIVER, SWAMP, MUSHROOM, NETHER
    }
}
