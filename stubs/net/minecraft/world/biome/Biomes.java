// Stand-in for Minecraft's Biomes: the keys of the biomes the stand-in worlds use (the biomes
// themselves are in WorldGenRegistries), each with the game's climate and fog and water colours.
package net.minecraft.world.biome;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.MutableRegistry;
import net.minecraft.util.registry.Registry;

/**
 * Holds keys for only seven biomes, unlike Minecraft's Biomes, which has a key for every vanilla
 * biome.
 */
public class Biomes {
    /** OCEAN */
    public static final RegistryKey<Biome> field_76771_b = key("ocean");
    /** PLAINS */
    public static final RegistryKey<Biome> field_76772_c = key("plains");
    /** DESERT */
    public static final RegistryKey<Biome> field_76769_d = key("desert");
    /** FOREST */
    public static final RegistryKey<Biome> field_76767_f = key("forest");
    /** BEACH */
    public static final RegistryKey<Biome> field_76787_r = key("beach");
    /** NETHER_WASTES */
    public static final RegistryKey<Biome> field_76778_j = key("nether_wastes");
    /** THE_END */
    public static final RegistryKey<Biome> field_76779_k = key("the_end");

    private static RegistryKey<Biome> key(String name) {
        return RegistryKey.func_240903_a_(Registry.field_239720_u_, new ResourceLocation(name));
    }

    /** The biomes, registered under their keys. */
    public static void registerAll(MutableRegistry<Biome> registry) {
        register(registry, field_76771_b, biome(0.5f, 0.5f, 0xC0D8FF, 0x3F76E4));
        register(registry, field_76772_c, biome(0.8f, 0.4f, 0xC0D8FF, 0x3F76E4));
        register(registry, field_76769_d, biome(2.0f, 0.0f, 0xC0D8FF, 0x3F76E4));
        register(registry, field_76767_f, biome(0.7f, 0.8f, 0xC0D8FF, 0x3F76E4));
        register(registry, field_76787_r, biome(0.8f, 0.4f, 0xC0D8FF, 0x3F76E4));
        register(registry, field_76778_j, biome(2.0f, 0.0f, 0x330808, 0x3F76E4));
        register(registry, field_76779_k, biome(0.5f, 0.5f, 0xA080A0, 0x3F76E4));
    }

    /**
     * Sets only climate and fog and water colours, unlike the game's biomes, which also carry sky
     * and water fog colours, precipitation, category, spawns and features.
     */
    private static Biome biome(float temperature, float downfall, int fogColor, int waterColor) {
        BiomeAmbience ambience = new BiomeAmbience.Builder().func_235239_a_(fogColor).func_235246_b_(waterColor).func_235238_a_();
        return new Biome.Builder().func_205414_c(temperature).func_205417_d(downfall).func_235097_a_(ambience).func_242455_a();
    }

    private static void register(MutableRegistry<Biome> registry, RegistryKey<Biome> key, Biome biome) {
        Registry.func_218322_a(registry, key.func_240901_a_(), biome);
    }
}
