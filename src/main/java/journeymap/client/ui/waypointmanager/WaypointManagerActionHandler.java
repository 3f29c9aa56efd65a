package journeymap.client.ui.waypointmanager;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointScope;

/**
 * Carries out the manager's changes to waypoints through the back end, in the scope shown.
 */
public class WaypointManagerActionHandler {
    private final WaypointBackend backend;
    private WaypointScope scope;

    public WaypointManagerActionHandler(WaypointBackend backend) {
        this.backend = backend;
    }

    public void setScope(WaypointScope scope) {
        this.scope = scope;
    }

    /**
     * Enables or disables all these waypoints.
     */
    public void toggleVisibleWaypoints(Collection<String> waypointGuids, boolean enable) {
        // SKELETON
    }

    /**
     * Flips each of these waypoints between enabled and disabled.
     */
    public void toggleWaypoints(Set<String> waypointGuids) {
        // SKELETON
    }

    public void deleteWaypoints(List<String> waypointGuids) {
        // SKELETON
    }

    public void deleteWaypoint(ClientWaypointImpl waypoint) {
        // SKELETON
    }

    /**
     * Saves the waypoint's enabled state.
     */
    public void updateWaypointEnabled(ClientWaypointImpl waypoint) {
        // SKELETON
    }

    public void transferWaypoint(String waypointGuid, String targetGroupGuid) {
        // SKELETON
    }

    /**
     * Adds waypoints from another mod's files.
     */
    public void importWaypoints(List<ClientWaypointImpl> waypoints, String modId) {
        // SKELETON
    }
}
