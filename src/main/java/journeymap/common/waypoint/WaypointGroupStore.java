package journeymap.common.waypoint;

import java.util.Collection;
import java.util.Collections;

/**
 * The client's waypoint groups in memory, keyed by guid, with the mod's native groups.
 */
public class WaypointGroupStore {

    private static final WaypointGroupStore INSTANCE = new WaypointGroupStore();

    public static WaypointGroupStore getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the group is one of the mod's own groups (default, death, temporary...), which are
     * never sent to the server.
     */
    public static boolean isNative(WaypointGroupImpl group) {
        return false; // SKELETON
    }

    public Collection<WaypointGroupImpl> getAll() {
        return Collections.emptyList(); // SKELETON
    }

    /**
     * The group with this guid, else the default group.
     */
    public WaypointGroupImpl get(String guid) {
        return null; // SKELETON
    }

    /**
     * The group with this guid, or null.
     */
    public WaypointGroupImpl getNullable(String guid) {
        return null; // SKELETON
    }

    /**
     * Adds or updates a group and stores it.
     */
    public void put(WaypointGroupImpl group, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Removes a group; its waypoints are deleted when {@code deleteWaypoints} is set, else moved to
     * the default group.
     */
    public void remove(WaypointGroupImpl group, Boolean deleteWaypoints, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Moves a waypoint into the target group.
     */
    public void transferWaypoint(WaypointGroupImpl target, String waypointGuid, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Empties the store, for a new connection or world.
     */
    public void reset() {
        // SKELETON
    }
}
