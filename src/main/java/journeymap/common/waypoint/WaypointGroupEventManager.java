package journeymap.common.waypoint;

import journeymap.api.services.EventBus;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * Fires the group events through which groups are created, updated and deleted. The listeners do
 * the work (the waypoint manager puts or removes the group in the store) and may cancel a creation
 * or an update; the poster reads the event afterwards.
 */
public class WaypointGroupEventManager {
    public static WaypointGroupEvent createGroupEvent(WaypointGroup group) {
        return post(new WaypointGroupEvent(group, WaypointGroupEvent.Context.CREATE));
    }

    public static WaypointGroupEvent updateGroupEvent(WaypointGroup group) {
        return post(new WaypointGroupEvent(group, WaypointGroupEvent.Context.UPDATE));
    }

    /**
     * Nothing is returned, since only a creation or an update can be cancelled.
     */
    public static void deleteGroupEvent(WaypointGroup group, boolean deleteWaypoints) {
        post(new WaypointGroupEvent(group, WaypointGroupEvent.Context.DELETED, deleteWaypoints));
    }

    /**
     * Returns the same event object the listeners saw, so the poster can read a cancellation or
     * other result from it.
     */
    private static WaypointGroupEvent post(WaypointGroupEvent event) {
        EventBus.post(event);
        return event;
    }
}
