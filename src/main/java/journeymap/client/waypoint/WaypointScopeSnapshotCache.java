package journeymap.client.waypoint;

import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeSnapshot;

/**
 * The last content the server sent for each scope.
 */
public final class WaypointScopeSnapshotCache {

    private WaypointScopeSnapshotCache() {
    }

    /**
     * The last snapshot of the scope, or an empty one when none arrived yet.
     */
    public static WaypointScopeSnapshot get(WaypointScope scope) {
        return null; // SKELETON
    }

    public static void clear() {
        // SKELETON
    }
}
