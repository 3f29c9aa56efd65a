package journeymap.client.waypoint;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Reads the waypoints of the older one-JSON-file-per-waypoint layout.
 */
public final class LegacyWaypointFileMigrator {

    private LegacyWaypointFileMigrator() {
    }

    /**
     * The waypoints of the legacy files in the folder; none when the folder is null or has none.
     */
    public static List<ClientWaypointImpl> loadWaypoints(File waypointDir) {
        return Collections.emptyList(); // SKELETON
    }
}
