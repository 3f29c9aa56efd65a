package journeymap.api.v2.common.waypoint;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Makes waypoints for plugins and the mod.
 */
public class WaypointFactory {
    public static Waypoint createWaypoint(String modId, BlockPos pos, RegistryKey<World> dimension, boolean persistent) {
        return null; // SKELETON
    }
}
