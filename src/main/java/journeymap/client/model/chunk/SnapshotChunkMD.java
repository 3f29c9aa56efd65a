/*
 * Provides chunk data from a JMChunkSnapshot rather than a live level chunk. The superclass gets a
 * new Chunk at the snapshot's position in which every biome is one fixed default. Block states,
 * biomes, heights, block light and sky visibility are all answered from the snapshot instead.
 * Instances are sent and received as their snapshot through PacketBuffer, and decoding yields null
 * when no snapshot can be read.
 */
package journeymap.client.model.chunk;

import java.util.Arrays;

import javax.annotation.Nullable;

import journeymap.client.JourneymapClient;
import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.block.BlockState;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.SectionPos;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.NibbleArray;
import net.minecraft.world.gen.Heightmap;

public class SnapshotChunkMD extends ChunkMD {
    private final JMChunkSnapshot snapshot;

    public SnapshotChunkMD(ClientWorld level, JMChunkSnapshot snapshot, boolean forceRetain) {
        // Built only from the position and placeholder biomes; that Chunk holds none of the
        // snapshot's blocks.
        super(new Chunk(level, snapshot.getChunkPos(), defaultBiomes()), forceRetain);
        this.snapshot = snapshot;
    }

    private static BiomeContainer defaultBiomes() {
        // The array length comes from BiomeContainer's own size constant, so the container accepts
        // it.
        int[] biomeData = new int[BiomeContainer.field_227049_a_];
        // Every entry holds the numeric registry id of the same fixed biome key.
        Arrays.fill(biomeData, WorldGenRegistries.field_243657_i.func_148757_b(WorldGenRegistries.field_243657_i.func_243576_d(Biomes.field_76772_c)));
        return new BiomeContainer(WorldGenRegistries.field_243657_i, biomeData);
    }

    @Override
    public boolean hasChunk() {
        // True whenever a snapshot is held, even though hasLevelChunk is always false.
        return snapshot != null;
    }

    @Override
    public boolean hasLevelChunk() {
        return false;
    }

    @Override
    @Nullable
    public JMChunkSnapshot getSnapshot() {
        return snapshot;
    }

    public void encode(PacketBuffer buf) {
        snapshot.encode(buf);
    }

    @Nullable
    public static SnapshotChunkMD decode(PacketBuffer buf, ClientWorld level) {
        JMChunkSnapshot snapshot = JMChunkSnapshot.decode(buf, level);
        // A snapshot that can't be decoded yields null, so callers must check before use.
        if (snapshot == null) {
            return null;
        }
        return new SnapshotChunkMD(level, snapshot, false);
    }

    @Override
    public BlockState getChunkBlockState(BlockPos blockPos) {
        return snapshot.getBlockState(blockPos);
    }

    @Override
    public BlockState getBlockState(BlockPos blockPos) {
        return snapshot.getBlockState(blockPos);
    }

    @Override
    @Nullable
    public Biome getBiomeHolder(BlockPos pos) {
        return snapshot.getBiomeHolder(pos);
    }

    @Override
    public int getPrecipitationHeight(int localX, int localZ) {
        return getSnapshotHeight(localX, localZ);
    }

    @Override
    public int getPrecipitationHeight(BlockPos blockPos) {
        // Masking with 15 turns a world coordinate into a local one in 0..15; for example x = -1
        // gives 15 and x = 37 gives 5.
        return getSnapshotHeight(blockPos.func_177958_n() & 15, blockPos.func_177952_p() & 15);
    }

    @Override
    public int getHeight(BlockPos blockPos) {
        return getSnapshotHeight(blockPos.func_177958_n() & 15, blockPos.func_177952_p() & 15);
    }

    private int getSnapshotHeight(int localX, int localZ) {
        // With heightmaps ignored, this returns one chunk-wide value from the placeholder Chunk,
        // the same for every column.
        if (JourneymapClient.getInstance().getCoreProperties().ignoreHeightmaps.get()) {
            return getChunk().func_217301_I();
        }
        return snapshot.getHeight(Heightmap.Type.WORLD_SURFACE, localX, localZ);
    }

    @Override
    public int getSavedLightValue(int localX, int y, int localZ) {
        // Converts y to an index into the snapshot's light sections. For example, y = -20 gives
        // section -2, and with a minimum section of -4 that is index 2.
        int sectionIndex = (y >> 4) - snapshot.getMinSectionY();
        NibbleArray sectionLight = snapshot.getBlockLight(sectionIndex);
        // A missing light section, or any failure while reading it, counts as light level 0.
        if (sectionLight != null) {
            try {
                return sectionLight.func_76582_a(localX, SectionPos.func_218171_b(y), localZ);
            } catch (Exception ignored) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean canBlockSeeTheSky(int localX, int y, int localZ) {
        // Compares against the WORLD_SURFACE heightmap directly, without the ignoreHeightmaps
        // check that getSnapshotHeight applies.
        return y >= snapshot.getHeight(Heightmap.Type.WORLD_SURFACE, localX, localZ);
    }
}
