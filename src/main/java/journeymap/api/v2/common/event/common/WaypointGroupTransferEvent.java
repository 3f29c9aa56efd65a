package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;

import org.jetbrains.annotations.Nullable;

/**
 * A waypoint moved from one group to another.
 */
public class WaypointGroupTransferEvent extends CommonEvent
{
    @Nullable
    private final WaypointGroup from;
    private final WaypointGroup to;
    private final Waypoint waypoint;

    public WaypointGroupTransferEvent(@Nullable WaypointGroup from, WaypointGroup to, Waypoint waypoint)
    {
        super(false);
        this.from = from;
        this.to = to;
        this.waypoint = waypoint;
    }

    @Nullable
    public WaypointGroup getFrom()
    {
        return from;
    }

    public WaypointGroup getTo()
    {
        return to;
    }

    public Waypoint getWaypoint()
    {
        return waypoint;
    }
}
