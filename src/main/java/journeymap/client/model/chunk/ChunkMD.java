package journeymap.client.model.chunk;

import journeymap.client.JourneymapClient;
import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.LightType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;

/**
 * A chunk with the data the mod keeps about it: here the live chunk of a world, read as it is now.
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
     * Whether the data is a live chunk of the world.
     */
    public boolean hasLevelChunk() {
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
     * within the chunk). With heightmaps ignored, the build height of every column.
     */
    public int getHeight(BlockPos pos) {
        if (JourneymapClient.getInstance().getCoreProperties().ignoreHeightmaps.get()) {
            return chunk.func_217301_I();
        }
        // & 15 keeps the column inside the chunk, so world x -1 gives 15. The +1 gives the y above
        // the top block.
        return chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE, pos.func_177958_n() & 15, pos.func_177952_p() & 15) + 1;
    }

    /**
     * The y just above the column's top block that stops rain.
     */
    public int getPrecipitationHeight(int localX, int localZ) {
        return chunk.func_201576_a(Heightmap.Type.MOTION_BLOCKING, localX, localZ) + 1;
    }

    public int getPrecipitationHeight(BlockPos pos) {
        return getPrecipitationHeight(pos.func_177958_n() & 15, pos.func_177952_p() & 15);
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
        // The local x and z are turned back into world ones for the chunk. A position in another
        // chunk lands on the same column here, so x 17 reads local x 1.
        return chunk.func_180495_p(new BlockPos(toWorldX(pos.func_177958_n() & 15), pos.func_177956_o(), toWorldZ(pos.func_177952_p() & 15)));
    }

    /**
     * The block at a world position inside the chunk.
     */
    public BlockState getBlockState(BlockPos pos) {
        return getChunkBlockState(pos);
    }

    /**
     * The biome at a position inside the chunk.
     */
    public Biome getBiomeHolder(BlockPos pos) {
        // The coordinates are shifted by 2 because biomes are kept per 4-block cell: block 10
        // falls in cell 2. World or local coordinates are passed as given.
        return chunk.func_225549_i_().func_225526_b_(pos.func_177958_n() >> 2, pos.func_177956_o() >> 2, pos.func_177952_p() >> 2);
    }

    public Biome getBiome(BlockPos pos) {
        return getBiomeHolder(pos);
    }

    /**
     * The block light at a place in the chunk, as the client's world has it.
     */
    public int getSavedLightValue(int localX, int y, int localZ) {
        // This reads the client's world and not the chunk, so the client must have a world loaded.
        return Minecraft.func_71410_x().field_71441_e.func_226658_a_(LightType.BLOCK, new BlockPos(toWorldX(localX), y, toWorldZ(localZ)));
    }

    /**
     * Whether the place is at or above its column's surface.
     */
    public boolean canBlockSeeTheSky(int localX, int y, int localZ) {
        // This is the same surface getHeight uses without ignoreHeightmaps, so it is true at
        // getHeight's y and above.
        return y >= chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE, localX, localZ) + 1;
    }

    /**
     * The world x of a block x inside the chunk.
     */
    public int toWorldX(int localX) {
        // << 4 multiplies the chunk x by 16: chunk -2 with local 5 gives -32 + 5 = -27.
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
