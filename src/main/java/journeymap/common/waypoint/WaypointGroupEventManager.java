package journeymap.common.waypoint;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * Fires the group events through which groups are created, updated and deleted.
 */
public class WaypointGroupEventManager {
    public static WaypointGroupEvent createGroupEvent(WaypointGroup group) {
        return null; // SKELETON
    }

    public static WaypointGroupEvent updateGroupEvent(WaypointGroup group) {
        return null; // SKELETON
    }

    public static void deleteGroupEvent(WaypointGroup group, boolean deleteWaypoints) {
        // SKELETON
    }
}
