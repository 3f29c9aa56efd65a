// Stand-in for Minecraft's Biome: a kind of land with its colours (foliage, water); its id comes from
// the biome registry.
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.WorldGenRegistries;

public class Biome {
    private final int foliageColor;
    private final int waterColor;

    public Biome(int foliageColor, int waterColor) {
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
    }

    /** getFoliageColor */
    public int func_225527_a_() {
        return foliageColor;
    }

    /** getWaterColor */
    public int func_185361_o() {
        return waterColor;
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
        NONE
    }
}
