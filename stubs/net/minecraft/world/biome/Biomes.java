// Stand-in for Minecraft's Biomes: the keys of the biomes the stand-in worlds use (the biomes
// themselves are in WorldGenRegistries).
package net.minecraft.world.biome;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.MutableRegistry;
import net.minecraft.util.registry.Registry;

public class Biomes {
    /** OCEAN */
    public static final RegistryKey<Biome> field_76771_b = key("ocean");
    /** PLAINS */
    public static final RegistryKey<Biome> field_76772_c = key("plains");
    /** DESERT */
    public static final RegistryKey<Biome> field_76769_d = key("desert");
    /** FOREST */
    public static final RegistryKey<Biome> field_76767_f = key("forest");
    /** SWAMP */
    public static final RegistryKey<Biome> field_76780_h = key("swamp");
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
        register(registry, field_76771_b, new Biome(Biome.Category.OCEAN, 0.5F, 0.5F, 0x8EB971, 0x71A74D, 0x3F76E4, 0x7BA4FF));
        register(registry, field_76772_c, new Biome(Biome.Category.PLAINS, 0.8F, 0.4F, 0x91BD59, 0x77AB2F, 0x3F76E4, 0x78A7FF));
        register(registry, field_76769_d, new Biome(Biome.Category.DESERT, 2.0F, 0.0F, 0xBFB755, 0xAEA42A, 0x3F76E4, 0x6EB1FF));
        register(registry, field_76767_f, new Biome(Biome.Category.FOREST, 0.7F, 0.8F, 0x79C05A, 0x59AE30, 0x3F76E4, 0x79A6FF));
        register(registry, field_76780_h, new Biome(Biome.Category.SWAMP, 0.8F, 0.9F, 0x6A7039, 0x6A7039, 0x617B64, 0x78A7FF));
        register(registry, field_76787_r, new Biome(Biome.Category.BEACH, 0.8F, 0.4F, 0x91BD59, 0x77AB2F, 0x3F76E4, 0x78A7FF));
        register(registry, field_76778_j, new Biome(Biome.Category.NETHER, 2.0F, 0.0F, 0xBFB755, 0xAEA42A, 0x3F76E4, 0x6EB1FF));
        register(registry, field_76779_k, new Biome(Biome.Category.THEEND, 0.5F, 0.5F, 0x8EB971, 0x71A74D, 0x3F76E4, 0x000000));
    }

    private static void register(MutableRegistry<Biome> registry, RegistryKey<Biome> key, Biome biome) {
        Registry.func_218322_a(registry, key.func_240901_a_(), biome);
    }
}
