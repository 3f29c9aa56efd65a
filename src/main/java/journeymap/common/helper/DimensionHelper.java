package journeymap.common.helper;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Dimension keys and their names.
 */
public class DimensionHelper {
    /**
     * The dimension's id, such as "minecraft:overworld".
     */
    public static String getDimKeyName(RegistryKey<World> dimension) {
        return null; // SKELETON
    }

    public static RegistryKey<World> getWorldKeyForName(String dimensionId) {
        return null; // SKELETON
    }
}
