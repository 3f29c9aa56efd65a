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

    /**
     * Runs when any scope's snapshot arrives; one callback at a time, null to clear.
     */
    public static void setOnUpdate(Runnable onUpdate) {
        // SKELETON
    }

    /**
     * Runs when this scope's snapshot arrives.
     */
    public static void setOnScopeUpdate(WaypointScope scope, Runnable onUpdate) {
        // SKELETON
    }
}
