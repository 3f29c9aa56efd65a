/*
 * Answers height, block and biome queries for a world position from chunk snapshots, trying a
 * chunk's attached snapshot first and the shared JMChunkCache second. getTopY can also fall back
 * to the loaded chunk itself. For underground maps with a vSlice, it instead scans the column or
 * uses the slice ceiling. Heights pass through resolveTopY, which lowers non-underground heights
 * by one and leaves underground heights unchanged. Block and biome lookups then index the snapshot
 * with chunk-local X and Z.
 */
package journeymap.client.data;

import javax.annotation.Nullable;

import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.biome.Biome;

/**
 * Small accessor for snapshot-backed block lookups.
 */
public enum SnapshotBlockDataAccessor {
    INSTANCE;

    /**
     * Sentinel returned by getTopY when no snapshot, chunk or slice yields a height.
     */
    public static final int NO_HEIGHT = Integer.MIN_VALUE;

    public int getTopY(BlockPos pos, MapType mapType) {
        // ALLOW_CACHED lets cached chunk metadata answer height queries, unlike getSnapshot, which
        // asks for LIVE_ONLY.
        ChunkMD chunkMD = DataCache.INSTANCE.getChunkMD(new ChunkPos(pos).func_201841_a(), DataCache.ChunkQueryIntent.ALLOW_CACHED);
        if (chunkMD != null) {
            JMChunkSnapshot chunkSnapshot = chunkMD.getSnapshot();
            if (chunkSnapshot != null) {
                return resolveTopY(chunkSnapshot.getHeight(pos, mapType), chunkSnapshot.getMinBuildHeight(), mapType);
            }

            // Without a snapshot the chunk is read directly; underground maps with a vSlice are
            // scanned block by block instead of using chunkMD.getHeight.
            if (chunkMD.hasChunk()) {
                if (mapType != null && mapType.isUnderground() && mapType.vSlice != null) {
                    return scanUndergroundTopY(chunkMD, pos, mapType);
                }
                return resolveTopY(chunkMD.getHeight(pos), chunkMD.getMinY(), mapType);
            }
        }

        JMChunkSnapshot snapshot = getCachedSnapshot(pos);
        if (snapshot != null) {
            return resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
        }

        // Last resort for slice maps: the slice ceiling clamped between 0 and the world's
        // func_217301_I() minus one.
        if (mapType != null && mapType.isUnderground() && mapType.vSlice != null) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc != null && mc.field_71441_e != null) {
                return getSliceTopY(mapType, 0, mc.field_71441_e.func_217301_I());
            }
        }

        return NO_HEIGHT;
    }

    @Nullable
    public BlockState getBlockState(BlockPos pos, MapType mapType) {
        JMChunkSnapshot snapshot = getSnapshot(pos);
        if (snapshot != null) {
            int y = resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
            // & 15 gives the chunk-local coordinate, also for negative values: x = -1 maps to 15
            // and x = 17 maps to 1.
            return snapshot.getBlockState(pos.func_177958_n() & 15, y, pos.func_177952_p() & 15);
        }
        return null;
    }

    @Nullable
    public Biome getBiome(BlockPos pos, MapType mapType) {
        JMChunkSnapshot snapshot = getSnapshot(pos);
        if (snapshot != null) {
            int y = resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
            return snapshot.getBiomeHolder(pos.func_177958_n() & 15, y, pos.func_177952_p() & 15);
        }
        return null;
    }

    @Nullable
    private JMChunkSnapshot getSnapshot(BlockPos pos) {
        // Prefer the live chunk's snapshot if one is attached, otherwise fall back to the chunk cache.
        ChunkMD chunkMD = DataCache.INSTANCE.getChunkMD(new ChunkPos(pos).func_201841_a(), DataCache.ChunkQueryIntent.LIVE_ONLY);
        if (chunkMD != null) {
            JMChunkSnapshot fromChunkMd = chunkMD.getSnapshot();
            if (fromChunkMd != null) {
                return fromChunkMd;
            }
        }
        return getCachedSnapshot(pos);
    }

    @Nullable
    private JMChunkSnapshot getCachedSnapshot(BlockPos pos) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null) {
            return null;
        }
        return JMChunkCache.INSTANCE.getOrLoad(new ChunkPos(pos), mc.field_71441_e);
    }

    private static int getSliceTopY(MapType mapType, int minBuildHeight, int maxBuildHeight) {
        // Top Y of the 16-block slice: vSlice 3 gives (4 << 4) - 1 = 63, clamped to
        // [minBuildHeight, maxBuildHeight - 1]; vSlice -1 gives -1, which is raised to the
        // minimum.
        return MathHelper.func_76125_a(((mapType.vSlice.intValue() + 1) << 4) - 1, minBuildHeight, maxBuildHeight - 1);
    }

    private static int resolveTopY(int y, int minBuildHeight, @Nullable MapType mapType) {
        if (mapType != null && mapType.isUnderground()) {
            return y;
        }
        // Non-underground heights are lowered by one, so 70 becomes 69, but never below
        // minBuildHeight: a height of 0 with a minimum of 0 stays 0.
        return Math.max(minBuildHeight, y - 1);
    }

    private static int scanUndergroundTopY(ChunkMD chunkMD, BlockPos pos, MapType mapType) {
        int minY = chunkMD.getMinY();
        // maxY is the highest buildable Y, and the slice ceiling is clamped so it never exceeds
        // it.
        int maxY = chunkMD.getChunk().func_217301_I() - 1;
        int sliceTopY = getSliceTopY(mapType, minY, maxY + 1);
        int localX = pos.func_177958_n() & 15;
        int localZ = pos.func_177952_p() & 15;
        int worldX = chunkMD.toWorldX(localX);
        int worldZ = chunkMD.toWorldZ(localZ);
        BlockPos.Mutable mutable = new BlockPos.Mutable(worldX, sliceTopY, worldZ);

        // Walk downward from the slice ceiling and stop at the first non-air block that has air directly above it
        // (or sits at the top of the world), so the interior of a solid roof is skipped.
        for (int y = sliceTopY; y >= minY; y--) {
            mutable.func_185336_p(y);
            BlockState state = chunkMD.getChunkBlockState(mutable);
            // Air and Blocks.field_201940_ji count as empty and are passed over.
            if (state.func_196958_f() || state.func_203425_a(Blocks.field_201940_ji)) {
                continue;
            }

            // At the top of the world there is no block above to test, so the block is accepted as
            // it is.
            if (y >= maxY) {
                return y;
            }

            mutable.func_185336_p(y + 1);
            boolean airAbove = chunkMD.getChunkBlockState(mutable).func_196958_f();
            // Puts the cursor back at y after peeking at the block above.
            mutable.func_185336_p(y);
            if (airAbove) {
                return y;
            }
        }

        // If no qualifying block is found down to minY, the slice ceiling itself is returned.
        return sliceTopY;
    }
}
