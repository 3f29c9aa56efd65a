/*
 * Static event channels for waypoint and group changes raised on either side. Each is one shared
 * Event, and its listeners run in subscription order.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.common.WaypointGroupTransferEvent;
import journeymap.api.v2.common.event.impl.Event;

/**
 * The events raised on both sides.
 */
public class CommonEventRegistry
{
    /**
     * A listener can cancel creation and update events, but a deletion ignores cancel.
     */
    public static final Event<WaypointEvent> WAYPOINT_EVENT = new Event<>();
    public static final Event<WaypointGroupEvent> WAYPOINT_GROUP_EVENT = new Event<>();
    public static final Event<WaypointGroupTransferEvent> WAYPOINT_GROUP_TRANSFER_EVENT = new Event<>();
}
