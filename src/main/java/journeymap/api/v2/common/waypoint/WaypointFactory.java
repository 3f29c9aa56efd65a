package journeymap.api.v2.common.waypoint;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Makes waypoints for plugins and the mod.
 */
public class WaypointFactory {
    /**
     * A new enabled waypoint with a fresh guid at the position, shown in that dimension only, in
     * the default group, named after its coordinates ("x, y, z") and with a random icon colour.
     *
     * @param persistent whether it is kept (saved); a waypoint that is not kept lasts the session
     */
    public static Waypoint createWaypoint(String modId, BlockPos pos, RegistryKey<World> dimension, boolean persistent) {
        // The name is built from the position itself, so it never needs translating.
        return createWaypoint(modId, pos, pos.func_229422_x_(), dimension, persistent);
    }

    /**
     * The same, with its name.
     */
    public static Waypoint createWaypoint(String modId, BlockPos pos, String name, RegistryKey<World> dimension, boolean persistent) {
        // Dimensions are kept as registry-id strings, the form Waypoint documents.
        String dimensionId = DimensionHelper.getDimKeyName(dimension);
        // Any 24-bit RGB value: nextInt(0x1000000) gives 0 to 0xFFFFFF, for example 0x3A7F10.
        int color = ThreadLocalRandom.current().nextInt(0x1000000);
        // The one dimension is both the primary and the only entry in the dimension list, so the
        // raw coordinates are in its scale.
        return new ClientWaypointImpl(new WaypointImpl(UUID.randomUUID().toString(), modId, name, null,
                pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), dimensionId, Collections.singletonList(dimensionId),
                WaypointGroupStore.DEFAULT.getGuid(), persistent, new WaypointIcon(null, color), null, null, new WaypointSettings()));
    }
}
