package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;

import org.jetbrains.annotations.Nullable;

/**
 * A waypoint moved from one group to another. It can't be cancelled.
 */
public class WaypointGroupTransferEvent extends CommonEvent
{
    public WaypointGroupTransferEvent(@Nullable WaypointGroup from, WaypointGroup to, Waypoint waypoint)
    {
        // Never cancellable: cancel() has no effect and isCancelled() stays false.
        super(false);
    }
}
