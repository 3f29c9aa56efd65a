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
        register(registry, field_76771_b, new Biome());
        register(registry, field_76772_c, new Biome());
        register(registry, field_76769_d, new Biome());
        register(registry, field_76767_f, new Biome());
        register(registry, field_76787_r, new Biome());
        register(registry, field_76778_j, new Biome());
        register(registry, field_76779_k, new Biome());
    }

    private static void register(MutableRegistry<Biome> registry, RegistryKey<Biome> key, Biome biome) {
        Registry.func_218322_a(registry, key.func_240901_a_(), biome);
    }
}
