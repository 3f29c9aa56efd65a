package journeymap.common.chunk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.common.nbt.NbtStrings;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.NibbleArray;
import net.minecraft.world.gen.Heightmap;

/**
 * A copy of a chunk's blocks, biomes and heights, kept after the chunk unloads. It does not change.
 *
 * <p>Blocks are kept for every y from the world's lowest to its build height; biomes and surface
 * heights per column; no light. Coordinates inside the chunk run from 0 to 15.
 *
 * <p>Its NBT form (on disk and over the network) holds the chunk's x and z, its lowest y and
 * height, a palette of block ids (a block is kept as its block: its default state is read back)
 * with an index into it for every block, a palette of biome ids (from a biome registry) with an
 * index for every column (-1 for none), and the surface height of every column. Ids the game no
 * longer knows read back as no block or biome.
 */
public class JMChunkSnapshot
{
    private final ChunkPos pos;
    private final int minBuildHeight;
    private final int height;
    private final BlockState[] blocks;
    private final Biome[] biomes;
    private final int[] surfaceHeights;

    /**
     * @param blocks         the block at each place, indexed {@link #index}; null for none
     * @param biomes         the biome of each column ({@code z * 16 + x}); null entries for none
     * @param surfaceHeights the surface height of each column ({@code z * 16 + x}): the y just above
     *                       its top block
     */
    public JMChunkSnapshot(ChunkPos pos, int minBuildHeight, int height, BlockState[] blocks, Biome[] biomes, int[] surfaceHeights)
    {
        this.pos = pos;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
        this.blocks = blocks;
        this.biomes = biomes;
        this.surfaceHeights = surfaceHeights;
    }

    /**
     * A copy of the chunk as it is now.
     */
    public static JMChunkSnapshot of(ChunkMD chunkMd)
    {
        int minY = chunkMd.getMinY();
        // The number of kept levels: e.g. lowest y 0 and build height 256 give 256 levels, and 256
        // × 256 = 65,536 blocks.
        int height = chunkMd.getChunk().func_217301_I() - minY;
        BlockState[] blocks = new BlockState[256 * height];
        Biome[] biomes = new Biome[256];
        int[] surfaceHeights = new int[256];
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int z = 0; z < 16; z++)
        {
            for (int x = 0; x < 16; x++)
            {
                for (int above = 0; above < height; above++)
                {
                    // Block states are read at chunk-local coordinates; the same mutable position
                    // is then set to world coordinates for the biome and height below.
                    blocks[index(x, above, z)] = chunkMd.getChunkBlockState(pos.func_181079_c(x, minY + above, z));
                }
                // The biome is taken at the column's lowest y.
                pos.func_181079_c(chunkMd.toWorldX(x), minY, chunkMd.toWorldZ(z));
                biomes[z * 16 + x] = chunkMd.getBiomeHolder(pos);
                surfaceHeights[z * 16 + x] = chunkMd.getHeight(pos);
            }
        }
        return new JMChunkSnapshot(chunkMd.getCoord(), minY, height, blocks, biomes, surfaceHeights);
    }

    /**
     * The place of a block in the blocks array.
     */
    static int index(int localX, int yAboveMin, int localZ)
    {
        // Level by level, 256 entries each, then z, then x: index(3, 2, 5) = (2 × 16 + 5) × 16 + 3
        // = 595.
        return (yAboveMin * 16 + localZ) * 16 + localX;
    }

    public ChunkPos getChunkPos()
    {
        return pos;
    }

    /**
     * The height of the top block at the position for the map type: for a surface map the y just
     * above the column's top block; for an underground map at a slice, the first block downward
     * from the slice's top that has air (or the world's top) above it, else the slice's top.
     */
    public int getHeight(BlockPos pos, MapType mapType)
    {
        // The mask also gives local coordinates for negative world ones: -1 & 15 = 15.
        int localX = pos.func_177958_n() & 15;
        int localZ = pos.func_177952_p() & 15;
        if (mapType == null || !mapType.isUnderground() || mapType.vSlice == null)
        {
            return surfaceHeights[localZ * 16 + localX];
        }
        // The highest y kept.
        int maxY = minBuildHeight + height - 1;
        // Slice n covers y 16n to 16n + 15, so slice 3 has its top at 63; clamped to the kept
        // heights.
        int sliceTop = Math.max(minBuildHeight, Math.min(maxY, ((mapType.vSlice + 1) << 4) - 1));
        for (int y = sliceTop; y >= minBuildHeight; y--)
        {
            // Air and the other block isEmpty counts as empty are never the answer.
            if (isEmpty(getBlockState(localX, y, localZ)))
            {
                continue;
            }
            // At the highest y nothing lies above, so that block counts.
            if (y >= maxY || isAir(getBlockState(localX, y + 1, localZ)))
            {
                return y;
            }
        }
        // A slice with no such block gives its top.
        return sliceTop;
    }

    private static boolean isAir(BlockState state)
    {
        // Null counts as air, so unknown blocks and places outside the kept heights read as air.
        return state == null || state.func_196958_f();
    }

    private static boolean isEmpty(BlockState state)
    {
        return isAir(state) || state.func_203425_a(Blocks.field_201940_ji);
    }

    public int getMinBuildHeight()
    {
        return minBuildHeight;
    }

    /**
     * The block at the place, or null outside the kept heights.
     */
    public BlockState getBlockState(int localX, int y, int localZ)
    {
        int above = y - minBuildHeight;
        if (above < 0 || above >= height)
        {
            return null;
        }
        // The mask lets callers pass world x and z.
        return blocks[index(localX & 15, above, localZ & 15)];
    }

    /**
     * The biome of the column, or null when none was kept.
     */
    public Biome getBiomeHolder(int localX, int y, int localZ)
    {
        // The y is not used: a biome is kept per column.
        return biomes[(localZ & 15) * 16 + (localX & 15)];
    }

    /**
     * The surface height of the column (the y just above its top block), the only height kept
     * whatever the type.
     */
    public int getHeight(Heightmap.Type type, int localX, int localZ)
    {
        // The type is not used: one surface height is kept per column.
        return surfaceHeights[(localZ & 15) * 16 + (localX & 15)];
    }

    public BlockState getBlockState(BlockPos pos)
    {
        return getBlockState(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15);
    }

    public Biome getBiomeHolder(BlockPos pos)
    {
        return getBiomeHolder(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /**
     * The section index (y / 16) of the lowest y kept.
     */
    public int getMinSectionY()
    {
        // An arithmetic shift rounds down for negative y: -64 >> 4 = -4 and -1 >> 4 = -1.
        return minBuildHeight >> 4;
    }

    /**
     * The block light of a section: null, as a snapshot keeps no light.
     */
    @Nullable
    public NibbleArray getBlockLight(int sectionIndex)
    {
        return null;
    }

    public void encode(PacketBuffer buf)
    {
        // Biome ids are written from the world-generation registry; decode reads them back through
        // the receiving world's registry.
        buf.func_150786_a(toNbt(WorldGenRegistries.field_243657_i));
    }

    @Nullable
    public static JMChunkSnapshot decode(PacketBuffer buf, ClientWorld level)
    {
        return fromNbt(buf.func_150793_b(), level);
    }

    /**
     * The NBT form; biome ids come from the registry (none are written without it).
     */
    public CompoundNBT toNbt(@Nullable Registry<Biome> biomeRegistry)
    {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("x", pos.field_77276_a);
        tag.func_74768_a("z", pos.field_77275_b);
        tag.func_74768_a("minY", minBuildHeight);
        tag.func_74768_a("height", height);

        Map<String, Integer> blockPalette = new LinkedHashMap<>();
        int[] blockIndexes = new int[blocks.length];
        for (int i = 0; i < blocks.length; i++)
        {
            // Only the block is written, so its properties are lost and it reads back as its
            // default state. No block is written as -1.
            ResourceLocation id = blocks[i] == null ? null : Registry.field_212618_g.func_177774_c(blocks[i].func_177230_c());
            // Indexes are handed out in first-seen order: stone, dirt, stone give palette [stone,
            // dirt] and indexes [0, 1, 0].
            blockIndexes[i] = id == null ? -1 : blockPalette.computeIfAbsent(id.toString(), key -> blockPalette.size());
        }
        // The map keeps insertion order, so a name's place in the written list is its index;
        // reading relies on that.
        tag.func_218657_a("blockPalette", NbtStrings.write(blockPalette.keySet()));
        tag.func_218657_a("blocks", new IntArrayNBT(blockIndexes));

        Map<String, Integer> biomePalette = new LinkedHashMap<>();
        int[] biomeIndexes = new int[256];
        for (int i = 0; i < 256; i++)
        {
            ResourceLocation id = biomes[i] == null || biomeRegistry == null ? null : biomeRegistry.func_177774_c(biomes[i]);
            biomeIndexes[i] = id == null ? -1 : biomePalette.computeIfAbsent(id.toString(), key -> biomePalette.size());
        }
        tag.func_218657_a("biomePalette", NbtStrings.write(biomePalette.keySet()));
        tag.func_218657_a("biomes", new IntArrayNBT(biomeIndexes));
        // A copy, so a change to the tag cannot change this snapshot.
        tag.func_218657_a("heights", new IntArrayNBT(surfaceHeights.clone()));
        return tag;
    }

    /**
     * The snapshot of an NBT form, its biomes looked up in the world's biome registry; null when
     * the form lacks the column heights.
     */
    @Nullable
    public static JMChunkSnapshot fromNbt(CompoundNBT tag, @Nullable World world)
    {
        int height = tag.func_74762_e("height");
        List<BlockState> blockPalette = new ArrayList<>();
        for (String id : NbtStrings.read(tag, "blockPalette"))
        {
            ResourceLocation location = ResourceLocation.func_208304_a(id);
            Block block = location == null ? null : Registry.field_212618_g.func_82594_a(location);
            // An unknown id still takes its place in the list as null, so later indexes keep
            // pointing at the right entry.
            blockPalette.add(block == null ? null : block.func_176223_P());
        }
        int[] blockIndexes = ints(tag, "blocks");
        BlockState[] blocks = new BlockState[256 * height];
        // An index outside the palette, -1 or one missing from a short array gives no block.
        for (int i = 0; i < blocks.length && i < blockIndexes.length; i++)
        {
            blocks[i] = blockIndexes[i] >= 0 && blockIndexes[i] < blockPalette.size() ? blockPalette.get(blockIndexes[i]) : null;
        }
        Registry<Biome> biomeRegistry = world == null || world.func_241828_r() == null ? null
                : world.func_241828_r().func_243612_b(Registry.field_239720_u_);
        List<Biome> biomePalette = new ArrayList<>();
        for (String id : NbtStrings.read(tag, "biomePalette"))
        {
            ResourceLocation location = ResourceLocation.func_208304_a(id);
            // As with blocks, a null keeps the list aligned; without a registry every biome reads
            // as none.
            biomePalette.add(biomeRegistry == null || location == null ? null : biomeRegistry.func_82594_a(location));
        }
        int[] biomeIndexes = ints(tag, "biomes");
        Biome[] biomes = new Biome[256];
        for (int i = 0; i < biomes.length && i < biomeIndexes.length; i++)
        {
            biomes[i] = biomeIndexes[i] >= 0 && biomeIndexes[i] < biomePalette.size() ? biomePalette.get(biomeIndexes[i]) : null;
        }
        int[] heights = ints(tag, "heights");
        // getHeight reads one height for each of the 256 columns, so anything else makes no
        // snapshot.
        if (heights.length != 256)
        {
            return null;
        }
        return new JMChunkSnapshot(new ChunkPos(tag.func_74762_e("x"), tag.func_74762_e("z")), tag.func_74762_e("minY"), height,
                blocks, biomes, heights);
    }

    private static int[] ints(CompoundNBT tag, String key)
    {
        INBT value = tag.func_74781_a(key);
        // A missing key or one of another type gives no values, so the loops above leave every
        // entry empty.
        return value instanceof IntArrayNBT ? ((IntArrayNBT) value).func_150302_c() : new int[0];
    }
}
