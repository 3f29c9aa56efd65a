package journeymap.client.io;

import java.io.File;

import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionCoord;

/**
 * Where the region images are: under the world's folder, a folder per dimension (its id, ':' made
 * '~') holding a folder per map type ("day", "night", or the slice number of an underground map),
 * with one PNG per region named "x,z.png".
 */
public class RegionImageHandler {
    public static File getImageDir(RegionCoord rc, MapType mapType) {
        File dimDir = new File(rc.worldDir, rc.dimension.func_240901_a_().toString().replace(':', '~'));
        return new File(dimDir, mapType.isUnderground() ? String.valueOf(mapType.vSlice) : mapType.name.name());
    }

    public static File getRegionImageFile(RegionCoord rc, MapType mapType) {
        return new File(getImageDir(rc, mapType), rc.regionX + "," + rc.regionZ + ".png");
    }
}
