// Stand-in for Minecraft's World: a dimension on the server or the client, with its loaded chunks
// (a chunk not loaded is made by the server's generator, and is empty on the client), its blocks,
// biomes and heights. Sky light is full above a column's top block and none below; no block gives
// light.
package net.minecraft.world;

import java.util.List;
import java.util.stream.Collectors;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.FluidState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.lighting.WorldLightManager;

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
    private final Long2ObjectMap<Chunk> chunks = new Long2ObjectOpenHashMap<>();
    private final WorldLightManager lightManager = new WorldLightManager();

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

    /** isRemote: true on the client. */
    public boolean func_201670_d() {
        return field_72995_K;
    }

    /** getEntityByID: null when no entity in this world has that id. */
    public abstract Entity func_73045_a(int id);

    /** getHeight: the world's height */
    public int func_234938_ad_() {
        return 256;
    }

    /** getSeaLevel: the game's worlds have it at 63 */
    public int func_181545_F() {
        return 63;
    }

    /** func_241828_r: the world's registries */
    public DynamicRegistries func_241828_r() {
        return DynamicRegistries.func_239770_b_();
    }

    /** The chunk for a position that is not loaded: the server makes it, the client has an empty one. */
    protected abstract Chunk provideChunk(int chunkX, int chunkZ);

    /** The loaded chunk at the position, or null. */
    public Chunk getLoadedChunk(int chunkX, int chunkZ) {
        synchronized (chunks) {
            return chunks.get(ChunkPos.func_77272_a(chunkX, chunkZ));
        }
    }

    /** The positions of the loaded chunks. */
    public List<ChunkPos> getLoadedChunkPositions() {
        synchronized (chunks) {
            return chunks.keySet().longStream().mapToObj(ChunkPos::new).collect(Collectors.toList());
        }
    }

    /** Keeps the chunk as loaded (replacing one at its position). */
    protected void putChunk(Chunk chunk) {
        synchronized (chunks) {
            chunks.put(chunk.func_76632_l().func_201841_a(), chunk);
        }
    }

    /** Forgets a loaded chunk. */
    protected void removeChunk(int chunkX, int chunkZ) {
        synchronized (chunks) {
            chunks.remove(ChunkPos.func_77272_a(chunkX, chunkZ));
        }
    }

    /** getChunk: by chunk coordinates */
    public Chunk func_212866_a_(int chunkX, int chunkZ) {
        Chunk chunk = getLoadedChunk(chunkX, chunkZ);
        return chunk != null ? chunk : provideChunk(chunkX, chunkZ);
    }

    /** getChunkAt: the chunk of a block */
    public Chunk func_175726_f(BlockPos pos) {
        return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    /** chunkExists: whether the chunk is loaded */
    public boolean func_217354_b(int chunkX, int chunkZ) {
        return getLoadedChunk(chunkX, chunkZ) != null;
    }

    /** getBlockState: outside the build height the void's air */
    public BlockState func_180495_p(BlockPos pos) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) {
            return Blocks.field_201940_ji.func_176223_P();
        }
        return func_175726_f(pos).func_180495_p(pos);
    }

    /** getHeight: the height (the first free y) for the type at a column; 0 where no chunk is loaded on the client */
    public int func_201676_a(Heightmap.Type type, int x, int z) {
        // On the server this makes an unloaded chunk, while Minecraft gives 0 for it on either
        // side.
        if (field_72995_K && !func_217354_b(x >> 4, z >> 4)) {
            return 0;
        }
        return func_212866_a_(x >> 4, z >> 4).func_201576_a(type, x & 15, z & 15) + 1;
    }

    /** getBiome: of the chunk's 4x4 cell holding the column */
    public Biome func_226691_t_(BlockPos pos) {
        // This takes the cell's biome as it is, while Minecraft blends neighbouring cells with a
        // seeded fuzz.
        return func_175726_f(pos).func_225549_i_().func_225526_b_(pos.func_177958_n() >> 2, pos.func_177956_o() >> 2, pos.func_177952_p() >> 2);
    }

    /** The stand-in worlds have no tile entities. */
    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return null;
    }

    @Override
    public FluidState func_204610_c(BlockPos pos) {
        // This gives a new state whatever the block, while Minecraft takes the block state's
        // fluid.
        return new FluidState();
    }

    @Override
    public WorldLightManager func_225524_e_() {
        return lightManager;
    }

    @Override
    public int func_225525_a_(BlockPos pos, ColorResolver resolver) {
        // There is no blending over neighbouring biomes, unlike Minecraft's client world.
        return resolver.getColor(func_226691_t_(pos), pos.func_177958_n(), pos.func_177952_p());
    }

    @Override
    public int func_226658_a_(LightType type, BlockPos pos) {
        return type == LightType.SKY && pos.func_177956_o() >= func_201676_a(Heightmap.Type.WORLD_SURFACE, pos.func_177958_n(), pos.func_177952_p()) ? 15 : 0;
    }
}
