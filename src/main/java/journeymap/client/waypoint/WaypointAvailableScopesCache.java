package journeymap.client.waypoint;

import java.util.Collections;
import java.util.List;

import journeymap.common.waypoint.WaypointScopeDescriptor;

/**
 * The scopes the server last said the player may switch to.
 */
public final class WaypointAvailableScopesCache {

    private WaypointAvailableScopesCache() {
    }

    public static List<WaypointScopeDescriptor> get() {
        return Collections.emptyList(); // SKELETON
    }

    public static void clear() {
        // SKELETON
    }

    /**
     * Runs when the available scopes arrive; one callback at a time, null to clear.
     */
    public static void setOnUpdate(Runnable onUpdate) {
        // SKELETON
    }
}
