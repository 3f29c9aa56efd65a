// Stand-in for Minecraft's WorldGenRegistries: the built-in world generation registries (the biomes).
package net.minecraft.util.registry;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;

public class WorldGenRegistries {
    /** BIOME */
    public static final MutableRegistry<Biome> field_243657_i = new MutableRegistry<>(Registry.field_239720_u_);

    static {
        Biomes.registerAll(field_243657_i);
    }
}
