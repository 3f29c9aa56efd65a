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
    public boolean save(ClientWaypointImpl waypoint, boolean isNew, WaypointScope scope) {
        return false; // SKELETON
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

    /**
     * Runs when the active scope's waypoints change; one callback at a time, null to clear.
     */
    public static void setOnScopeDataChanged(Runnable onChanged) {
        // SKELETON
    }

    /**
     * The scope whose waypoints are in the store, or null.
     */
    public WaypointScope getActiveScope() {
        return null; // SKELETON
    }

    public void setActiveScope(WaypointScope scope) {
        // SKELETON
    }

    public boolean isGlobalOverlayWaypoint(String guid) {
        return false; // SKELETON
    }

    /**
     * The dimension ids the store's waypoints are in.
     */
    public Collection<String> getLoadedDimensions() {
        return Collections.emptyList(); // SKELETON
    }

    /**
     * Replaces the store's content with a scope's waypoints from the server.
     */
    public void loadFromServerScope(List<WaypointImpl> waypoints) {
        // SKELETON
    }

    public void bulkSave() {
        // SKELETON
    }

    public void remove(journeymap.api.v2.common.waypoint.WaypointGroup group, WaypointScope scope) {
        // SKELETON
    }

    public ExternalWaypoints getExternalWaypoints() {
        return null; // SKELETON
    }

    /**
     * Waypoints found in other map mods' files, which can be imported.
     */
    public static class ExternalWaypoints {
        public boolean hasExternalWaypoints() {
            return false; // SKELETON
        }

        public List<ClientWaypointImpl> getXaeroWaypoints() {
            return Collections.emptyList(); // SKELETON
        }
    }
}
