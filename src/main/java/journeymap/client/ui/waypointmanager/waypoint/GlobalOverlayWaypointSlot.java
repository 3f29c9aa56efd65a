package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.client.waypoint.ClientWaypointImpl;

/**
 * The row of a server's global waypoint, which only admins may change.
 */
public class GlobalOverlayWaypointSlot extends WaypointSlot {
    public GlobalOverlayWaypointSlot(ClientWaypointImpl waypoint, WaypointSlotActions actions) {
        super(waypoint, actions);
        // SKELETON: the rows' admin-only controls and badge are not set up yet
    }
}
