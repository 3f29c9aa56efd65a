/*
 * Static event channels raised only on the server, for global waypoints and groups and for
 * waypoint sharing. Each is one shared Event whose listeners run in subscription order.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.common.event.impl.Event;
import journeymap.api.v2.server.event.GlobalWaypointEvent;
import journeymap.api.v2.server.event.GlobalWaypointGroupEvent;
import journeymap.api.v2.server.event.WaypointPendingActionEvent;
import journeymap.api.v2.server.event.WaypointShareSubmitEvent;

/**
 * The events raised on the server only.
 */
public class ServerEventRegistry
{
    public static final Event<GlobalWaypointEvent> GLOBAL_WAYPOINT_EVENT = new Event<>();
    public static final Event<GlobalWaypointGroupEvent> GLOBAL_WAYPOINT_GROUP_EVENT = new Event<>();
    /**
     * Listeners may drop recipients from the poster's own target list or cancel the share.
     */
    public static final Event<WaypointShareSubmitEvent> WAYPOINT_SHARE_SUBMIT_EVENT = new Event<>();
    public static final Event<WaypointPendingActionEvent> WAYPOINT_PENDING_ACTION_EVENT = new Event<>();
}
