// Stand-in for Minecraft's Registry: ids of values, and the registry keys the game uses.
package net.minecraft.util.registry;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public abstract class Registry<T> {
    /** The dimension registry's key. */
    public static final RegistryKey<Registry<World>> field_239699_ae_ = RegistryKey.func_240904_a_(new ResourceLocation("dimension"));
    /** BIOME_KEY: the biome registry's key (biomes are in the world's dynamic registries). */
    public static final RegistryKey<Registry<Biome>> field_239720_u_ = RegistryKey.func_240904_a_(new ResourceLocation("worldgen/biome"));
    /** BLOCK */
    public static final SimpleRegistry<Block> field_212618_g = new SimpleRegistry<>();

    static {
        field_212618_g.func_218381_a(new ResourceLocation("void_air"), Blocks.field_201940_ji);
    }

    /** getKey: the value's id, or null */
    public abstract ResourceLocation func_177774_c(T value);

    /** getOrDefault: the value with that id */
    public abstract T func_82594_a(ResourceLocation id);
}
