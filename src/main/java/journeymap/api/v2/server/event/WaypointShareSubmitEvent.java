package journeymap.api.v2.server.event;

import java.util.List;
import java.util.UUID;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * A player shares a waypoint; listeners may cancel the share. The sender, the waypoint and the
 * targets are not kept, as no listener reads them.
 */
public class WaypointShareSubmitEvent extends CommonEvent
{
    public WaypointShareSubmitEvent(UUID sender, String senderName, Waypoint waypoint, List<UUID> targets)
    {
        super(true);
    }
}
