package journeymap.client.io;

import java.io.File;

import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionCoord;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Where the region images are: under the world's folder, a folder per dimension (its id, ':' made
 * '~') holding a folder per map type ("day", "night", or the slice number of an underground map),
 * with one PNG per region named "x,z.png".
 */
public class RegionImageHandler {
    public static File getImageDir(RegionCoord rc, MapType mapType) {
        // Underground maps are told apart by slice, so slice 3 goes in folder "3". Other maps go
        // under their kind's name, such as "day".
        return new File(getDimensionDir(rc.worldDir, rc.dimension), mapType.isUnderground() ? String.valueOf(mapType.vSlice) : mapType.name.name());
    }

    /**
     * The dimension's folder in the world's folder.
     */
    public static File getDimensionDir(File worldDir, RegistryKey<World> dimension) {
        // "minecraft:the_nether" gives "minecraft~the_nether", since ':' is not allowed in Windows
        // file names.
        return new File(worldDir, dimension.func_240901_a_().toString().replace(':', '~'));
    }

    public static File getRegionImageFile(RegionCoord rc, MapType mapType) {
        // Region -1, 2 is stored as "-1,2.png".
        return new File(getImageDir(rc, mapType), rc.regionX + "," + rc.regionZ + ".png");
    }
}
