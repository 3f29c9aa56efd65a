package journeymap.client.data;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import java.util.LinkedHashMap;
import java.util.Map;

import journeymap.client.model.block.BiomeMD;
import journeymap.client.model.chunk.ChunkMD;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;

/**
 * The client's caches of chunk, biome and entity data.
 *
 * <p>Chunk data is kept per chunk of the client's current world (the most recently used 1024
 * chunks); it is dropped when the world changes. Biome data is kept per biome key, each biome's
 * colours taken into the colour palette when it is first met.
 */
public enum DataCache {
    INSTANCE;

    private static final int MAX_CHUNKS = 1024;

    /**
     * Access order: each get or put moves the entry to the end, so the eldest entry is the least
     * recently used one, and removeEldestEntry drops it once a put makes the size 1025.
     */
    private final Map<Long, ChunkMD> chunks = new LinkedHashMap<Long, ChunkMD>(MAX_CHUNKS + 1, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, ChunkMD> eldest) {
            return size() > MAX_CHUNKS;
        }
    };
    private ClientWorld chunksWorld;
    private final LoadingCache<RegistryKey<Biome>, BiomeMD> biomes = CacheBuilder.newBuilder().build(new BiomeMD.CacheLoader());

    /**
     * Forgets the cached data of the player with this UUID string.
     */
    public void removePlayer(String playerId) {
        // No player data is cached, so there is nothing to forget.
    }

    /**
     * Forgets the chunk data kept, so chunks are read afresh.
     */
    public synchronized void invalidateChunkMDCache() {
        chunks.clear();
    }

    /**
     * The chunk's data for this packed chunk position, or null: the loaded chunk of the client's
     * world; when it is not loaded, what the cache kept of it if the intent allows cached data.
     */
    public synchronized ChunkMD getChunkMD(long chunkPos, ChunkQueryIntent intent) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientWorld world = mc == null ? null : mc.field_71441_e;
        // Compared by identity. A new world, or none, empties the cache, so one world's chunks
        // never answer for another's at the same position.
        if (world != chunksWorld) {
            chunks.clear();
            chunksWorld = world;
        }
        if (world == null) {
            return null;
        }
        ChunkPos pos = new ChunkPos(chunkPos);
        if (world.func_217354_b(pos.field_77276_a, pos.field_77275_b)) {
            Chunk chunk = world.func_212866_a_(pos.field_77276_a, pos.field_77275_b);
            ChunkMD cached = chunks.get(chunkPos);
            // Compared by identity. When the world holds a different Chunk object at this
            // position, the kept data is replaced rather than reused.
            if (cached == null || cached.getChunk() != chunk) {
                cached = new ChunkMD(chunk, false);
                chunks.put(chunkPos, cached);
            }
            return cached;
        }
        // With LIVE_ONLY an unloaded chunk gives null even if it is cached. With ALLOW_CACHED the
        // get also makes the entry most recently used.
        return intent == ChunkQueryIntent.ALLOW_CACHED ? chunks.get(chunkPos) : null;
    }

    /**
     * The chunk's data, loaded or cached.
     */
    public ChunkMD getChunkMD(long chunkPos) {
        return getChunkMD(chunkPos, ChunkQueryIntent.ALLOW_CACHED);
    }

    /**
     * The biome's data for the key of a biome of the client's world.
     */
    public BiomeMD getBiomeMD(RegistryKey<Biome> key) {
        // Each key is loaded once by the loader and kept until invalidateBiomeMDCache. A loader
        // failure surfaces from Guava as an unchecked exception.
        return biomes.getUnchecked(key);
    }

    /**
     * Forgets the biomes' data, so that each is read again (with the colour palettes' colours)
     * when next met.
     */
    public void invalidateBiomeMDCache() {
        biomes.invalidateAll();
    }

    /**
     * Whether a chunk lookup may use cached data or only the live chunk.
     */
    public enum ChunkQueryIntent {
        ALLOW_CACHED,
        LIVE_ONLY
    }
}
