package journeymap.client.waypoint;

import java.util.Collections;
import java.util.List;

import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

/**
 * The players the server last said a waypoint can be shared with, and what to run when the next
 * list arrives.
 */
public final class WaypointShareTargetsCache {

    private WaypointShareTargetsCache() {
    }

    /**
     * What to run when the server's next list arrives.
     */
    public static void setOnUpdate(Runnable onUpdate) {
        // SKELETON
    }

    public static List<WaypointShareTargetsResponsePacket.PlayerEntry> get() {
        return Collections.emptyList(); // SKELETON
    }

    public static void clear() {
        // SKELETON
    }
}
