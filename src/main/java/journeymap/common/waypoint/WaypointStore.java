package journeymap.common.waypoint;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import journeymap.client.waypoint.ClientWaypointImpl;

/**
 * The client's waypoints in memory, keyed by guid, for the current world and scope.
 */
public class WaypointStore {

    private static final WaypointStore INSTANCE = new WaypointStore();

    public static WaypointStore getInstance() {
        return INSTANCE;
    }

    public Collection<ClientWaypointImpl> getAll() {
        return Collections.emptyList(); // SKELETON
    }

    /**
     * The waypoint with this guid, or null.
     */
    public ClientWaypointImpl get(String guid) {
        return null; // SKELETON
    }

    /**
     * Adds or updates a waypoint and stores it.
     */
    public void save(ClientWaypointImpl waypoint, boolean isNew, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Removes a waypoint, and from storage too when {@code deleteFromStore} is set.
     */
    public void remove(ClientWaypointImpl waypoint, boolean deleteFromStore, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Removes the waypoints of a native group (the group itself stays).
     */
    public void remove(WaypointGroupImpl group, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Adds waypoints loaded or migrated from elsewhere.
     */
    public void bulkAdd(List<ClientWaypointImpl> waypoints) {
        // SKELETON
    }

    /**
     * Empties the store, for a new connection or world.
     */
    public void reset(boolean wasJMServerConnection) {
        // SKELETON
    }
}
