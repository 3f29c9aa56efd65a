package journeymap.api.v2.server.event;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * A global waypoint (shown to every player) was created, updated or deleted on the server. Creation and
 * update can be cancelled.
 */
public class GlobalWaypointEvent extends CommonEvent
{
    public enum Context
    {
        CREATE, UPDATE, DELETED
    }

    private final Context context;

    public GlobalWaypointEvent(Waypoint waypoint, Context context)
    {
        // Only DELETED can't be cancelled; cancel() on a deletion leaves isCancelled() false.
        super(context != Context.DELETED);
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }
}
