package journeymap.common.chunk;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import journeymap.client.JourneymapClient;
import journeymap.common.Journeymap;

import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.World;

/**
 * Thread-safe in-memory chunk cache backed by on-disk storage via {@link JMChunkStorage}.
 *
 * <h3>Access order (put)</h3>
 * <ol>
 *   <li>Insert into {@link #memCache} — readers see the chunk immediately.</li>
 *   <li>If {@link #storage} is attached, enqueue to {@link #pendingWrites} (last-write-wins per
 *       {@code ChunkPos}); at most one drain task is queued on the worker at a time via
 *       {@link #writeDrainScheduled}.</li>
 * </ol>
 *
 * <h3>Read order (get)</h3>
 * <ol>
 *   <li>Look up {@link #memCache} (synchronized) — returns in-memory chunks immediately.</li>
 *   <li>On a miss, read from {@link #storage} and store the result in {@link #memCache}.</li>
 * </ol>
 *
 * <h3>Background IO</h3>
 * Write drains and asynchronous loads run on {@link Util#func_240992_g_()}.
 *
 * <h3>{@link #close()}</h3>
 * Writes what is left in {@link #pendingWrites}, then flushes and closes {@link #storage} on the
 * caller thread, then clears {@link #memCache} / {@link #pendingLoads} / {@link #pendingWrites}.
 */
public enum JMChunkCache
{
    INSTANCE;

    private static final int MAX_MEM_CACHE_SIZE = 512;

    /**
     * Maximum number of distinct chunks waiting to be written. Snapshots for chunks not already
     * pending are dropped from the write queue once this is reached.
     */
    private static final int MAX_PENDING_WRITES = 1024;

    /** In-memory store consulted first on every get. LRU-evicted past {@code MAX_MEM_CACHE_SIZE}. */
    private final Map<Long, JMChunkSnapshot> memCache = Collections.synchronizedMap(
            new LinkedHashMap<Long, JMChunkSnapshot>(MAX_MEM_CACHE_SIZE + 1, 0.75f, /* accessOrder= */ true) {
                @Override
                protected boolean removeEldestEntry(final Map.Entry<Long, JMChunkSnapshot> eldest) {
                    return size() > MAX_MEM_CACHE_SIZE;
                }
            });

    /**
     * In-flight background loads, keyed by packed {@code ChunkPos}. Also acts as the coalescing map for
     * {@link #loadAsync} so concurrent requests for the same chunk share a single disk read.
     */
    private final ConcurrentHashMap<Long, CompletableFuture<JMChunkSnapshot>> pendingLoads =
            new ConcurrentHashMap<>();

    /**
     * Pending snapshots waiting to be written to disk. Keyed by packed {@code ChunkPos} so at most one
     * entry exists per column; identical keys replace the snapshot (last capture wins). See class javadoc.
     */
    private final ConcurrentHashMap<Long, JMChunkSnapshot> pendingWrites = new ConcurrentHashMap<>();

    /**
     * {@code true} while a write-drain task has been scheduled and not yet finished. Guarantees at
     * most one drain task is in the worker queue at a time, so concurrent puts coalesce into a
     * single sweep.
     */
    private final AtomicBoolean writeDrainScheduled = new AtomicBoolean(false);

    /**
     * The currently-attached on-disk storage, or {@code null} if none is open, caching is disabled,
     * or the cache has been {@linkplain #close() closed}.
     *
     * <p>{@code volatile} because it is read without holding the instance monitor.
     */
    @Nullable
    private volatile JMChunkStorage storage;

    /**
     * The registries given with the latest {@link #put}, for the pending writes that
     * {@link #close()} makes itself.
     */
    @Nullable
    private volatile DynamicRegistries writeRegistries;

    /**
     * Closes any previously-attached storage and, if chunk caching is enabled, opens a new storage
     * at {@code dimCachePath}.
     */
    public synchronized void open(final Path dimCachePath)
    {
        closeSilently();
        if(!isChunkCachingEnabled())
        {
            return;
        }
        storage = new JMChunkStorage(dimCachePath);
        Journeymap.getLogger().info("JMChunkCache: opened at {}", dimCachePath);
    }

    /**
     * Writes the pending snapshots to the attached storage, if any, flushes and closes it, and
     * clears all in-memory state.
     */
    public synchronized void close()
    {
        closeSilently();
    }

    private void closeSilently()
    {
        final JMChunkStorage s = storage;
        if(s != null)
        {
            // The snapshots still queued are written here, on the caller thread, and flush comes
            // before close so writes buffered in storage reach disk before it is released.
            drainPendingWrites(writeRegistries);
            s.flush();
            s.close();
            storage = null;
        }
        // Drop in-memory state so pending loads' eventual completions are orphaned.
        pendingLoads.values().forEach(f -> f.cancel(false));
        pendingLoads.clear();
        pendingWrites.clear();
        // Cleared after pendingWrites so a drain that is still running finds the map empty and
        // does not re-arm.
        writeDrainScheduled.set(false); // abandoned drain (if any) notices empty map and stops
        memCache.clear();
    }

    /**
     * Stores {@code snapshot} in the in-memory cache and, if {@link #storage} is attached, schedules it
     * for asynchronous disk write. Coalesces multiple rapid updates for the same {@code ChunkPos} — only
     * the most recent snapshot is written to disk.
     *
     * <p>If the map already holds {@link #MAX_PENDING_WRITES} distinct keys and this {@code ChunkPos} is
     * not already pending, the snapshot is kept in memory only.
     */
    public void put(final JMChunkSnapshot snapshot, DynamicRegistries registryAccess)
    {
        if(!isChunkCachingEnabled())
        {
            return;
        }
        final long key = snapshot.getChunkPos().func_201841_a();
        memCache.put(key, snapshot);
        final JMChunkStorage s = storage;
        if(s == null)
        {
            return;
        }
        // A chunk already pending is always accepted even at the cap, since replacing its value
        // does not grow the map; only new keys are refused, and those stay in memory only.
        if(!pendingWrites.containsKey(key) && pendingWrites.size() >= MAX_PENDING_WRITES)
        {
            return;
        }
        writeRegistries = registryAccess;
        final JMChunkSnapshot previous = pendingWrites.put(key, snapshot);
        if(previous == null)
        {
            scheduleWriteDrain(registryAccess);
        }
    }

    /**
     * Schedules a single "drain {@link #pendingWrites}" task on {@link Util#func_240992_g_()} if no
     * drain is currently in flight. The drain re-checks for entries once it completes; if more
     * landed during its run, it re-arms the schedule before returning so we never strand an
     * unsubmitted batch.
     */
    private void scheduleWriteDrain(DynamicRegistries registryAccess)
    {
        // compareAndSet lets exactly one caller win the false-to-true flip, so concurrent puts
        // queue one drain between them.
        if(!writeDrainScheduled.compareAndSet(false, true))
        {
            return; // Drain already in flight; it'll pick up our entry on its next iteration.
        }
        Util.func_240992_g_().execute(() -> {
            try
            {
                drainPendingWrites(registryAccess);
            }
            finally
            {
                // The flag is cleared before the emptiness check, so a put landing in between
                // either sees false and schedules itself, or is seen here; neither way strands an
                // entry.
                writeDrainScheduled.set(false);
                // Re-arm if entries accumulated while we were running.
                if(!pendingWrites.isEmpty())
                {
                    scheduleWriteDrain(registryAccess);
                }
            }
        });
    }

    /**
     * Removes entries from {@link #pendingWrites} one at a time and writes each to the attached
     * storage, until the map is empty.
     */
    private void drainPendingWrites(DynamicRegistries registryAccess)
    {
        while(true)
        {
            // A fresh iterator each pass avoids relying on a stale view after removals and
            // concurrent puts.
            final Iterator<Map.Entry<Long, JMChunkSnapshot>> iterator = pendingWrites.entrySet().iterator();
            if(!iterator.hasNext())
            {
                return;
            }
            final Map.Entry<Long, JMChunkSnapshot> next = iterator.next();
            if(next == null)
            {
                return;
            }
            // Two-argument remove only succeeds if the value is unchanged; if a newer snapshot
            // replaced it, that newer one stays queued and is taken on a later pass.
            if(!pendingWrites.remove(next.getKey(), next.getValue()))
            {
                continue; // A concurrent put() replaced the value; try again.
            }
            // Storage is re-read per entry because close() may null it mid-drain; remaining
            // entries are then dropped without writing.
            final JMChunkStorage stor = storage;
            if(stor != null)
            {
                stor.write(next.getValue(), registryAccess);
            }
        }
    }

    /**
     * Stores {@code snapshot} in the in-memory cache <em>without</em> enqueuing it for disk write.
     */
    public void putMemOnly(final JMChunkSnapshot snapshot)
    {
        if(!isChunkCachingEnabled())
        {
            return;
        }
        memCache.put(snapshot.getChunkPos().func_201841_a(), snapshot);
    }

    /**
     * Returns the cached snapshot for {@code pos}, reading it from {@link #storage} on the caller thread
     * on a memory miss. Prefer {@link #getOrLoad(ChunkPos, World)} or {@link #supplyAsync} for callers
     * that must not block on disk IO.
     */
    @Nullable
    public JMChunkSnapshot get(final ChunkPos pos, final World world)
    {
        if(!isChunkCachingEnabled())
        {
            return null;
        }
        final JMChunkSnapshot cached = memCache.get(pos.func_201841_a());
        if(cached != null)
        {
            return cached;
        }
        // This read runs on the caller thread and can block on disk IO. The field is read once,
        // as close() may null it.
        final JMChunkStorage s = storage;
        if(s != null)
        {
            JMChunkSnapshot snapshot = s.read(pos, world);
            if(snapshot != null)
            {
                memCache.put(pos.func_201841_a(), snapshot);
                return snapshot;
            }
        }
        return null;
    }

    @Nullable
    public JMChunkSnapshot get(final BlockPos blockPos, final World world)
    {
        return get(new ChunkPos(blockPos), world);
    }

    /**
     * Same cache lookup as {@link #get(ChunkPos, World)} but <strong>never</strong> calls
     * {@link JMChunkStorage#read} on the caller thread. On a memory miss, schedules a worker
     * load (same path as {@link #supplyAsync(BlockPos, World, Consumer)}) and returns {@code null} until the chunk
     * is available later.
     */
    @Nullable
    public JMChunkSnapshot getOrLoad(final BlockPos blockPos, final World world)
    {
        return getOrLoad(new ChunkPos(blockPos), world);
    }

    /**
     * Cache read without any disk IO on the caller thread.
     */
    @Nullable
    public JMChunkSnapshot getOrLoad(final ChunkPos pos, final World world)
    {
        // getNow(null) returns the snapshot only if it is already in memory or the load has
        // finished; otherwise it returns null while the load continues in the background.
        return loadAsync(pos, world).getNow(null);
    }

    public void supplyAsync(final ChunkPos pos, final World world, final Consumer<JMChunkSnapshot> onComplete)
    {
        // Failures are only logged; onComplete is not called in that case.
        loadAsync(pos, world).whenComplete((snapshot, ex) -> {
            if(ex != null)
            {
                Journeymap.getLogger().warn("JMChunkCache: async load failed for {}", pos, ex);
            }
            else
            {
                onComplete.accept(snapshot);
            }
        });
    }

    public void supplyAsync(final BlockPos blockPos, final World world, final Consumer<JMChunkSnapshot> onComplete)
    {
        supplyAsync(new ChunkPos(blockPos), world, onComplete);
    }

    private CompletableFuture<JMChunkSnapshot> loadAsync(final ChunkPos pos, final World world)
    {
        if(!isChunkCachingEnabled())
        {
            return CompletableFuture.completedFuture(null);
        }
        final long key = pos.func_201841_a();

        final JMChunkSnapshot cached = memCache.get(key);
        if(cached != null)
        {
            return CompletableFuture.completedFuture(cached);
        }

        if(storage == null)
        {
            return CompletableFuture.completedFuture(null);
        }

        // A one-element array lets the lambda record whether this call created the future, since
        // captured locals must be effectively final.
        boolean[] isNew = {false};
        // computeIfAbsent coalesces concurrent requests for the same key into one disk read.
        CompletableFuture<JMChunkSnapshot> future = pendingLoads.computeIfAbsent(key, k -> {
            isNew[0] = true;
            // Re-read storage on the worker: if it was closed in the meantime, the load yields null.
            return CompletableFuture.supplyAsync(() -> {
                final JMChunkStorage stor = storage;
                if(stor == null)
                {
                    return null;
                }
                JMChunkSnapshot snapshot = stor.read(pos, world);
                if(snapshot != null)
                {
                    memCache.put(key, snapshot);
                }
                return snapshot;
            }, Util.func_240992_g_());
        });
        // Only the creator attaches the cleanup, so the entry is removed and the failure logged
        // once, not once per caller.
        if(isNew[0])
        {
            future.whenComplete((snapshot, ex) -> {
                // Removing on completion lets a later miss, for example after invalidate(), start
                // a new read instead of reusing a finished future.
                pendingLoads.remove(key);
                if(ex != null)
                {
                    Journeymap.getLogger().warn("JMChunkCache: async load failed for {}", pos, ex);
                }
            });
        }
        return future;
    }

    /**
     * Returns the cached snapshot for {@code pos} without touching disk, or {@code null} on miss.
     */
    @Nullable
    public JMChunkSnapshot getMemOnly(final ChunkPos pos)
    {
        return memCache.get(pos.func_201841_a());
    }

    @Nullable
    public JMChunkSnapshot getMemOnly(final long chunkPosLong)
    {
        return memCache.get(chunkPosLong);
    }

    /**
     * Drops only the memory copy; any pending disk write or stored copy is kept, so a later get
     * may reload it from disk.
     */
    public void invalidate(final ChunkPos pos)
    {
        memCache.remove(pos.func_201841_a());
    }

    public void invalidateAll()
    {
        memCache.clear();
    }

    /** Flushes the attached storage, if any. */
    public void flush()
    {
        final JMChunkStorage s = storage;
        if(s != null)
        {
            s.flush();
        }
    }

    /**
     * Returns whether chunk caching is enabled. Defaults to {@code false} if reading the setting from the
     * {@link JourneymapClient} instance fails (e.g. it is not yet initialized).
     */
    private static boolean isChunkCachingEnabled()
    {
        try
        {
            // Checked on every call, so toggling the setting takes effect immediately; with it
            // off, reads return null and puts are ignored.
            return JourneymapClient.getInstance().getCoreProperties().dataCachingEnabled.get();
        }
        catch(Throwable ignored)
        {
            return false;
        }
    }

}
