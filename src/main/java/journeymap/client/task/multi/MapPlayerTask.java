package journeymap.client.task.multi;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import journeymap.client.JourneymapClient;
import journeymap.client.cartography.ChunkRenderController;
import journeymap.client.data.DataCache;
import journeymap.client.event.handlers.ChunkMonitorHandler;
import journeymap.client.io.FileHandler;
import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionImageCache;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.minimap.MiniMap;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

/**
 * Maps the chunks around the player, each client tick while mapping: every loaded chunk within the
 * render distance that is not mapped yet, or changed since, goes into its region's image. The day
 * map of the player's dimension is always mapped, and the underground map that the fullscreen map
 * or the minimap shows. The region images are written to disk every {@value #FLUSH_TICKS} ticks.
 * With chunk caching on, a copy of each chunk mapped for the day map is kept in the chunk cache.
 */
public class MapPlayerTask {
    private static final int FLUSH_TICKS = 200;
    /**
     * Static, so forceNearbyRemap reaches the task without holding it. Read and reset at the next
     * tick.
     */
    private static boolean remapNearby;

    /**
     * The chunks mapped for each map type and still near the player.
     */
    private final Map<MapType, LongSet> mapped = new HashMap<>();
    private int ticks;

    /**
     * Has the chunks around the player mapped again at the next tick.
     */
    public static void forceNearbyRemap() {
        remapNearby = true;
    }

    public void performTask(Minecraft mc) {
        ClientWorld world = mc.field_71441_e;
        File worldDir = FileHandler.getJMWorldDir(mc);
        if (world == null || mc.field_71439_g == null || worldDir == null) {
            return;
        }
        Set<MapType> mapTypes = getMapTypes(world.func_234923_W_());
        // Types no longer mapped are dropped, so one shown again maps its chunks afresh.
        mapped.keySet().retainAll(mapTypes);
        // After the drop, so every type left starts empty and maps all chunks near the player
        // again.
        if (remapNearby) {
            remapNearby = false;
            mapped.clear();
        }
        LongSet changed = ChunkMonitorHandler.getInstance().drainChangedChunks();
        // Chunks changed since the last tick are forgotten by every type, so each maps them again.
        mapped.values().forEach(chunks -> chunks.removeAll(changed));

        // Floor before the shift, so negative positions go to the right chunk: x -1.5 gives block
        // -2, chunk -1.
        int centerX = (int) Math.floor(mc.field_71439_g.func_226277_ct_()) >> 4;
        int centerZ = (int) Math.floor(mc.field_71439_g.func_226281_cx_()) >> 4;
        int radius = mc.field_71474_y.field_151451_c;
        for (MapType mapType : mapTypes) {
            LongSet done = mapped.computeIfAbsent(mapType, type -> new LongOpenHashSet());
            // Chunks outside the square are forgotten, so they are mapped again when the player
            // comes back.
            done.removeIf((long pos) -> Math.abs(ChunkPos.func_212578_a(pos) - centerX) > radius || Math.abs(ChunkPos.func_212579_b(pos) - centerZ) > radius);
            for (int x = centerX - radius; x <= centerX + radius; x++) {
                for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                    long pos = ChunkPos.func_77272_a(x, z);
                    // Only loaded chunks are mapped; the others are tried on later ticks.
                    if (!done.contains(pos) && world.func_217354_b(x, z)) {
                        ChunkMD chunkMd = DataCache.INSTANCE.getChunkMD(pos, DataCache.ChunkQueryIntent.LIVE_ONLY);
                        // A chunk counts as mapped only when rendering succeeded; otherwise it is
                        // tried again next tick.
                        if (chunkMd != null && ChunkRenderController.renderChunk(worldDir, mapType, chunkMd)) {
                            done.add(pos);
                            if (mapType.name == MapType.Name.day && JourneymapClient.getInstance().getCoreProperties().dataCachingEnabled.get()) {
                                JMChunkCache.INSTANCE.put(JMChunkSnapshot.of(chunkMd), world.func_241828_r());
                            }
                        }
                    }
                }
            }
        }
        // Ticks count only when the world is there and the player mapping ran.
        if (++ticks % FLUSH_TICKS == 0) {
            RegionImageCache.INSTANCE.flushToDisk();
        }
    }

    /**
     * The day map of the dimension, and the underground maps of it that the maps show.
     */
    private static Set<MapType> getMapTypes(RegistryKey<World> dimension) {
        Set<MapType> mapTypes = new LinkedHashSet<>();
        mapTypes.add(MapType.day(dimension));
        // A LinkedHashSet, so the day map comes first and a type shown by both maps is kept once.
        for (MapType shown : new MapType[]{Fullscreen.state().getMapType(), MiniMap.state().getMapType()}) {
            if (shown.isUnderground() && shown.dimension.equals(dimension)) {
                mapTypes.add(shown);
            }
        }
        return mapTypes;
    }
}
