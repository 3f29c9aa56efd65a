/*
 * Auto-mapping for a single-player world: the nested Manager lists the saved region files of a
 * dimension, queues one task per region and, each time performTask is called, maps the next region
 * until none remain. A task reads its region file only to learn which chunk positions are saved,
 * loads those chunks from the server world and renders each into every map type in the list
 * Manager built. All tasks queued by one enableTask call share that list. Images are flushed to
 * disk after each region.
 */
package journeymap.client.task.multi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import journeymap.client.cartography.ChunkRenderController;
import journeymap.client.io.FileHandler;
import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionImageCache;
import journeymap.common.Journeymap;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.chunk.storage.RegionFile;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;

/**
 * Maps one region of a single-player world: each chunk its save holds goes into the region's
 * images of the map types asked for.
 */
public class MapRegionTask {
    /**
     * The map type auto-mapping maps, set before it starts.
     */
    public static MapType MAP_TYPE;

    /**
     * Auto-mapping maps every layer: the day map and each underground slice.
     */
    public static boolean MAP_ALL_LAYERS;

    /**
     * A name like r.-1.2.mca gives region x -1 and z 2; other files in the folder match nothing
     * and are skipped.
     */
    private static final Pattern REGION_FILE = Pattern.compile("r\\.(-?\\d+)\\.(-?\\d+)\\.mca");

    private final ServerWorld world;
    private final File regionFile;
    private final int regionX;
    private final int regionZ;
    private final File worldDir;
    private final List<MapType> mapTypes;

    private MapRegionTask(ServerWorld world, File regionFile, int regionX, int regionZ, File worldDir, List<MapType> mapTypes) {
        this.world = world;
        this.regionFile = regionFile;
        this.regionX = regionX;
        this.regionZ = regionZ;
        this.worldDir = worldDir;
        this.mapTypes = mapTypes;
    }

    /**
     * Maps the region's saved chunks and writes its images.
     */
    private void perform() {
        int chunks = 0;
        try (RegionFile region = new RegionFile(regionFile, regionFile.getParentFile(), false)) {
            // A region is 32 by 32 chunks, so shifting by 5 gives its first chunk: region -1
            // covers chunks -32 to -1, since -1 << 5 is -32 and 0 << 5 is 0 (exclusive).
            for (int x = regionX << 5; x < (regionX + 1) << 5; x++) {
                for (int z = regionZ << 5; z < (regionZ + 1) << 5; z++) {
                    // Only positions the region file reports are mapped and counted; the rest of
                    // the 1024 are skipped.
                    if (region.func_222667_d(new ChunkPos(x, z))) {
                        // The chunk's data comes from the server world, not from the file; the
                        // file only decides which positions are visited.
                        ChunkMD chunkMd = new ChunkMD(world.func_212866_a_(x, z), false);
                        mapTypes.forEach(mapType -> ChunkRenderController.renderChunk(worldDir, mapType, chunkMd));
                        chunks++;
                    }
                }
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not read the region file {}", regionFile, e);
        }
        // Runs even after a read error, so chunks rendered before it still reach disk.
        RegionImageCache.INSTANCE.flushToDisk();
        Journeymap.getLogger().info("Mapped region {},{}: {} chunks", regionX, regionZ, chunks);
    }

    /**
     * Auto-mapping: maps every region the single-player world's save holds for the dimension of
     * {@link #MAP_TYPE}, a region a client tick while it is enabled; the client core switches it on
     * and off through {@code JourneymapClient.toggleTask}.
     */
    public static class Manager {
        private final Deque<MapRegionTask> tasks = new ArrayDeque<>();
        private boolean enabled;

        /**
         * Starts auto-mapping (it stays off outside a single-player world).
         */
        public void enableTask(Minecraft mc) {
            IntegratedServer server = mc.func_71401_C();
            File worldDir = FileHandler.getJMWorldDir(mc);
            if (server == null || worldDir == null) {
                Journeymap.getLogger().warn("Auto-mapping needs a single-player world");
                return;
            }
            MapType mapType = MAP_TYPE;
            List<MapType> mapTypes = new ArrayList<>();
            // With all layers on, the day map of MAP_TYPE's dimension takes MAP_TYPE's place in
            // the list.
            mapTypes.add(MAP_ALL_LAYERS ? MapType.day(mapType.dimension) : mapType);
            ServerWorld world = server.func_71218_a(mapType.dimension);
            // One underground map per 16 of the value shifted here: for 256, 256 >> 4 = 16 slices,
            // numbered 0 to 15. With all layers off the loop never runs.
            for (int slice = 0; MAP_ALL_LAYERS && slice < world.func_217301_I() >> 4; slice++) {
                mapTypes.add(MapType.underground(slice, mapType.dimension));
            }
            File regionDir = new File(DimensionType.func_236031_a_(mapType.dimension, server.func_240776_a_(FolderName.field_237253_i_).toFile()), "region");
            File[] files = regionDir.listFiles();
            // listFiles returns null when the folder cannot be listed; nothing is queued then, and
            // the first performTask call ends auto-mapping.
            for (File file : files == null ? new File[0] : files) {
                Matcher matcher = REGION_FILE.matcher(file.getName());
                if (matcher.matches()) {
                    tasks.add(new MapRegionTask(world, file, Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), worldDir, mapTypes));
                }
            }
            // Set even when no region was queued; performTask then turns it off.
            enabled = true;
            Journeymap.getLogger().info("Auto-mapping {} regions of {} ({} map types)", tasks.size(), DimensionHelper.getDimKeyName(mapType.dimension), mapTypes.size());
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void disableTask() {
            tasks.clear();
            enabled = false;
        }

        /**
         * Maps the next region.
         */
        public void performTask() {
            // One region per call, in the order the folder listing gave.
            MapRegionTask task = tasks.poll();
            if (task != null) {
                task.perform();
            } else {
                Journeymap.getLogger().info("Auto-mapping done");
                // An empty queue ends auto-mapping, so isEnabled turns false by itself once all
                // regions are done.
                disableTask();
            }
        }
    }
}
