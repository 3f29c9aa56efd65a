package journeymap.client.model.chunk;

import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;

/**
 * A chunk with the data the mod keeps about it: here the live chunk of the client's world, read as
 * it is now.
 */
public class ChunkMD {
    private final Chunk chunk;

    /**
     * @param forceRetain keep it in the cache even when its chunk unloads (the cache keeps the
     *                    most recently used chunks whatever this says)
     */
    public ChunkMD(Chunk chunk, boolean forceRetain) {
        this.chunk = chunk;
    }

    public Chunk getChunk() {
        return chunk;
    }

    /**
     * Whether there is chunk data to read.
     */
    public boolean hasChunk() {
        return chunk != null;
    }

    /**
     * The snapshot attached to this chunk, or null: a live chunk has none.
     */
    public JMChunkSnapshot getSnapshot() {
        return null;
    }

    /**
     * The surface height at the position's column: the y just above its top block (x and z taken
     * within the chunk).
     */
    public int getHeight(BlockPos pos) {
        return chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE, pos.func_177958_n() & 15, pos.func_177952_p() & 15) + 1;
    }

    /**
     * The lowest y of the world.
     */
    public int getMinY() {
        return 0;
    }

    /**
     * The block at the position; x and z are taken within the chunk, so local and world
     * coordinates both do.
     */
    public BlockState getChunkBlockState(BlockPos pos) {
        return chunk.func_180495_p(new BlockPos(toWorldX(pos.func_177958_n() & 15), pos.func_177956_o(), toWorldZ(pos.func_177952_p() & 15)));
    }

    /**
     * The world x of a block x inside the chunk.
     */
    public int toWorldX(int localX) {
        return (getCoord().field_77276_a << 4) + localX;
    }

    /**
     * The world z of a block z inside the chunk.
     */
    public int toWorldZ(int localZ) {
        return (getCoord().field_77275_b << 4) + localZ;
    }

    public ChunkPos getCoord() {
        return chunk.func_76632_l();
    }
}
