package journeymap.common.chunk;

import journeymap.client.model.map.MapType;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.Biome;

/**
 * A copy of a chunk's blocks, biomes and heights, kept after the chunk unloads.
 */
public class JMChunkSnapshot
{
    public ChunkPos getChunkPos()
    {
        return null; // SKELETON
    }

    /**
     * The height of the top block at the position for the map type.
     */
    public int getHeight(BlockPos pos, MapType mapType)
    {
        return 0; // SKELETON
    }

    public int getMinBuildHeight()
    {
        return 0; // SKELETON
    }

    public BlockState getBlockState(int localX, int y, int localZ)
    {
        return null; // SKELETON
    }

    public Biome getBiomeHolder(int localX, int y, int localZ)
    {
        return null; // SKELETON
    }
}
