package journeymap.client.data;

import journeymap.client.model.chunk.ChunkMD;

/**
 * The client's caches of chunk, biome and entity data.
 */
public enum DataCache {
    INSTANCE;

    /**
     * Forgets the cached data of the player with this UUID string.
     */
    public void removePlayer(String playerId) {
        // No player data is cached before the radar that caches it exists.
    }

    /**
     * The chunk's data for this packed chunk position, or null.
     */
    public ChunkMD getChunkMD(long chunkPos, ChunkQueryIntent intent) {
        return null; // SKELETON
    }

    /**
     * Whether a chunk lookup may use cached data or only the live chunk.
     */
    public enum ChunkQueryIntent {
        ALLOW_CACHED,
        LIVE_ONLY
    }
}
