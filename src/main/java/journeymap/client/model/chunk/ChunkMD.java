package journeymap.client.model.chunk;

import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;

/**
 * A chunk with the data the mod keeps about it.
 */
public class ChunkMD {
    public Chunk getChunk() {
        return null; // SKELETON
    }

    public boolean hasChunk() {
        return false; // SKELETON
    }

    /**
     * The snapshot attached to this chunk, or null.
     */
    public JMChunkSnapshot getSnapshot() {
        return null; // SKELETON
    }

    public int getHeight(BlockPos pos) {
        return 0; // SKELETON
    }

    public int getMinY() {
        return 0; // SKELETON
    }

    public BlockState getChunkBlockState(BlockPos pos) {
        return null; // SKELETON
    }

    /**
     * The world x of a block x inside the chunk.
     */
    public int toWorldX(int localX) {
        return 0; // SKELETON
    }

    public int toWorldZ(int localZ) {
        return 0; // SKELETON
    }
}
