// Stand-in for Minecraft's World: a dimension on the server or the client.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public abstract class World implements IWorld {
    /** OVERWORLD */
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("overworld"));
    /** THE_NETHER */
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_nether"));
    /** THE_END */
    public static final RegistryKey<World> field_234920_i_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_end"));

    /** isRemote */
    public final boolean field_72995_K;
    private final RegistryKey<World> dimension;
    private final DimensionType dimensionType;

    protected World(RegistryKey<World> dimension, boolean isRemote) {
        this.dimension = dimension;
        this.field_72995_K = isRemote;
        this.dimensionType = dimension == field_234919_h_ ? DimensionType.THE_NETHER
                : dimension == field_234920_i_ ? DimensionType.THE_END : DimensionType.OVERWORLD;
    }

    /** getDimensionKey */
    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }

    @Override
    public DimensionType func_230315_m_() {
        return dimensionType;
    }

    @Override
    public boolean func_201670_d() {
        return field_72995_K;
    }

    /** getGameTime */
    public abstract long func_82737_E();

    /** getEntityByID: null when no entity in this world has that id. */
    public abstract Entity func_73045_a(int id);

    /** getHeight: the build height */
    public int func_217301_I() {
        return 256;
    }

    /** chunkExists: whether the chunk at these chunk coordinates is loaded (none is, in this stand-in) */
    public boolean func_217354_b(int chunkX, int chunkZ) {
        return false;
    }

    /** getChunk: the chunk at these chunk coordinates */
    public Chunk func_212866_a_(int chunkX, int chunkZ) {
        return new Chunk(new net.minecraft.util.math.ChunkPos(chunkX, chunkZ));
    }

    /** getDynamicRegistries: the world's data-driven registries (none in this stand-in) */
    public DynamicRegistries func_241828_r() {
        return null;
    }
}
