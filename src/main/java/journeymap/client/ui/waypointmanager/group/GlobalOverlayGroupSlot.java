package journeymap.client.ui.waypointmanager.group;

import journeymap.common.waypoint.WaypointGroupImpl;

/**
 * The row of a server's global group, which only admins may change.
 */
public class GlobalOverlayGroupSlot extends GroupSlot {
    public GlobalOverlayGroupSlot(WaypointGroupImpl group, int width, int height, GroupSlotActions actions) {
        super(group, width, height, actions);
        // SKELETON: the rows' admin-only controls and badge are not set up yet
    }
}
