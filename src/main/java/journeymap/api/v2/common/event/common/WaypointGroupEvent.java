package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * A waypoint group was created, updated or deleted (with or without its waypoints). Creation and
 * update can be cancelled.
 */
public class WaypointGroupEvent extends CommonEvent
{
    public enum Context
    {
        CREATE, UPDATE, DELETED
    }

    private final WaypointGroup group;
    private final Context context;
    private final boolean deleteWaypoints;

    public WaypointGroupEvent(WaypointGroup group, Context context)
    {
        // deleteWaypoints defaults to false, so a deletion through this constructor keeps the
        // group's waypoints.
        this(group, context, false);
    }

    public WaypointGroupEvent(WaypointGroup group, Context context, boolean deleteWaypoints)
    {
        // Only DELETED events can't be cancelled, with or without deleteWaypoints.
        super(context != Context.DELETED);
        this.group = group;
        this.context = context;
        this.deleteWaypoints = deleteWaypoints;
    }

    public WaypointGroup getGroup()
    {
        return group;
    }

    public Context getContext()
    {
        return context;
    }

    /** For a deletion: whether the group's waypoints go with it. */
    public boolean deleteWaypoints()
    {
        return deleteWaypoints;
    }
}
