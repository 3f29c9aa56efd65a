package journeymap.client.cartography;

import java.io.File;

import journeymap.client.cartography.render.CaveRenderer;
import journeymap.client.cartography.render.ChunkRenderer;
import journeymap.client.cartography.render.SurfaceRenderer;
import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionCoord;
import journeymap.client.model.region.RegionImageCache;

import net.minecraft.util.math.ChunkPos;

/**
 * Maps chunks into their regions' images: the day map with the surface renderer, underground maps
 * with the cave renderer at their slice.
 */
public class ChunkRenderController {
    private static final ChunkRenderer SURFACE = new SurfaceRenderer();
    private static final ChunkRenderer CAVE = new CaveRenderer();

    /**
     * Paints the chunk into its region's image of the map type; false for a map type that no
     * renderer draws.
     */
    public static boolean renderChunk(File worldDir, MapType mapType, ChunkMD chunkMd) {
        // Underground is checked first, so every underground map type goes to the cave renderer
        // whatever its name; of the rest, only the day map is drawn.
        ChunkRenderer renderer = mapType.isUnderground() ? CAVE : mapType.name == MapType.Name.day ? SURFACE : null;
        if (renderer == null) {
            return false;
        }
        ChunkPos pos = chunkMd.getCoord();
        // A region is 32 by 32 chunks. The arithmetic shift rounds down, so chunk x -33 falls in
        // region -2, not -1.
        RegionCoord rc = RegionCoord.fromRegionPos(worldDir, pos.field_77276_a >> 5, pos.field_77275_b >> 5, mapType.dimension);
        // (x & 31) << 4 is the chunk's first pixel in the region image: chunk 33 is the region's
        // chunk 1, at pixel 16.
        renderer.render(RegionImageCache.INSTANCE.getImageForUpdate(rc, mapType), (pos.field_77276_a & 31) << 4, (pos.field_77275_b & 31) << 4, chunkMd, mapType.vSlice);
        return true;
    }
}
