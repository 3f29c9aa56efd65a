package journeymap.api.v2.server.event;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * A global group (shown to every player) was created, updated or deleted on the server. Creation and
 * update can be cancelled.
 */
public class GlobalWaypointGroupEvent extends CommonEvent
{
    public enum Context
    {
        CREATE, UPDATE, DELETED
    }

    public GlobalWaypointGroupEvent(WaypointGroup group, Context context)
    {
        // Deletions can't be cancelled; creation and update can.
        super(context != Context.DELETED);
    }
}
