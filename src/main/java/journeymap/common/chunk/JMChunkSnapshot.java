package journeymap.common.chunk;

import journeymap.client.model.map.MapType;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.Biome;

/**
 * A copy of a chunk's blocks, biomes and heights, kept after the chunk unloads. It does not change.
 *
 * <p>Blocks are kept for every y from the world's lowest to its build height; biomes and surface
 * heights per column. Coordinates inside the chunk run from 0 to 15.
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
     * The place of a block in the blocks array.
     */
    static int index(int localX, int yAboveMin, int localZ)
    {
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
        int localX = pos.func_177958_n() & 15;
        int localZ = pos.func_177952_p() & 15;
        if (mapType == null || !mapType.isUnderground() || mapType.vSlice == null)
        {
            return surfaceHeights[localZ * 16 + localX];
        }
        int maxY = minBuildHeight + height - 1;
        int sliceTop = Math.max(minBuildHeight, Math.min(maxY, ((mapType.vSlice + 1) << 4) - 1));
        for (int y = sliceTop; y >= minBuildHeight; y--)
        {
            if (isEmpty(getBlockState(localX, y, localZ)))
            {
                continue;
            }
            if (y >= maxY || isAir(getBlockState(localX, y + 1, localZ)))
            {
                return y;
            }
        }
        return sliceTop;
    }

    private static boolean isAir(BlockState state)
    {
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
     * The number of block layers kept, from the lowest y up.
     */
    public int getHeightLimit()
    {
        return height;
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
        return blocks[index(localX & 15, above, localZ & 15)];
    }

    /**
     * The biome of the column, or null when none was kept.
     */
    public Biome getBiomeHolder(int localX, int y, int localZ)
    {
        return biomes[(localZ & 15) * 16 + (localX & 15)];
    }

    /**
     * The surface height of the column: the y just above its top block.
     */
    public int getSurfaceHeight(int localX, int localZ)
    {
        return surfaceHeights[(localZ & 15) * 16 + (localX & 15)];
    }
}
