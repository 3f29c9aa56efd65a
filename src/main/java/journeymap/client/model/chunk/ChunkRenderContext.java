package journeymap.client.model.chunk;

import java.util.Arrays;

import javax.annotation.Nullable;

import journeymap.client.data.DataCache;

import net.minecraft.util.math.ChunkPos;

/** Per-thread cache of the 3x3 ChunkMDs centered on the chunk currently being rendered. */
public final class ChunkRenderContext {
    private static final ThreadLocal<ChunkRenderContext> ACTIVE = ThreadLocal.withInitial(ChunkRenderContext::new);

    /**
     * Index is dz * 3 + dx, center at 4; resolved is kept apart because a null ChunkMD is a valid
     * cached answer.
     */
    private final ChunkMD[] chunks = new ChunkMD[9];
    private final boolean[] resolved = new boolean[9];
    private int centerChunkX;
    private int centerChunkZ;
    private boolean active;

    /**
     * One instance per thread via ACTIVE, so no locking is needed.
     */
    private ChunkRenderContext() {}

    public static ChunkRenderContext instance() {
        return ACTIVE.get();
    }

    /** Start a render pass centered on the given chunk, clearing any cached neighbors. */
    public void begin(ChunkMD center) {
        Arrays.fill(chunks, null);
        Arrays.fill(resolved, false);

        centerChunkX = center.getCoord().field_77276_a;
        centerChunkZ = center.getCoord().field_77275_b;
        chunks[4] = center;
        resolved[4] = true;
        active = true;
    }

    /** End the render-pass scope and release cached chunk references. */
    public void end() {
        // Clearing drops chunk references so finished passes don't keep chunks alive.
        active = false;
        Arrays.fill(chunks, null);
        Arrays.fill(resolved, false);
    }

    /** Return a cached neighbor, falling back to DataCache outside the 3x3 render ring. */
    @Nullable
    public ChunkMD getChunkMD(long coordLong) {
        if (!active) {
            return DataCache.INSTANCE.getChunkMD(coordLong);
        }

        // Offsets run 0..2 inside the ring; with center (10,5), chunk (11,5) gives dx 2, dz 1,
        // index 5.
        int dx = ChunkPos.func_212578_a(coordLong) - centerChunkX + 1;
        int dz = ChunkPos.func_212579_b(coordLong) - centerChunkZ + 1;
        if (dx < 0 || dx > 2 || dz < 0 || dz > 2) {
            return DataCache.INSTANCE.getChunkMD(coordLong);
        }

        int index = dz * 3 + dx;
        // Each neighbor is fetched at most once per pass, even when absent.
        if (!resolved[index]) {
            chunks[index] = DataCache.INSTANCE.getChunkMD(coordLong);
            resolved[index] = true;
        }
        return chunks[index];
    }
}
