package journeymap.client.model.region;

import java.io.File;
import java.util.Objects;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * A region of a world's dimension: 32 by 32 chunks (512 by 512 blocks), the area of one map image.
 */
public class RegionCoord {
    public final File worldDir;
    public final int regionX;
    public final int regionZ;
    public final RegistryKey<World> dimension;

    private RegionCoord(File worldDir, int regionX, int regionZ, RegistryKey<World> dimension) {
        this.worldDir = worldDir;
        this.regionX = regionX;
        this.regionZ = regionZ;
        this.dimension = dimension;
    }

    public static RegionCoord fromRegionPos(File worldDir, int regionX, int regionZ, RegistryKey<World> dimension) {
        return new RegionCoord(worldDir, regionX, regionZ, dimension);
    }

    /**
     * The region x or z holding this block x or z.
     */
    public static int getRegionPos(int blockPos) {
        // The arithmetic shift rounds down, not toward zero. Block 511 gives region 0, 512 gives
        // 1, and -1 gives -1 where division would give 0.
        return blockPos >> 9;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same four fields hashCode hashes, so equal coords hash alike.
        return o instanceof RegionCoord rc && rc.regionX == regionX && rc.regionZ == regionZ && rc.dimension.equals(dimension) && rc.worldDir.equals(worldDir);
    }

    @Override
    public int hashCode() {
        return Objects.hash(worldDir, regionX, regionZ, dimension);
    }
}
