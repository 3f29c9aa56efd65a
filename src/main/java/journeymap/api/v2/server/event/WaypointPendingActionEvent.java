package journeymap.api.v2.server.event;

import java.util.UUID;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * A player accepts or declines a waypoint shared with them; cancelling keeps it pending.
 */
public class WaypointPendingActionEvent extends CommonEvent
{
    public enum Action
    {
        ACCEPT, DECLINE
    }

    public WaypointPendingActionEvent(UUID player, Waypoint waypoint, Action action)
    {
        // Both ACCEPT and DECLINE can be cancelled, which keeps the waypoint pending.
        super(true);
    }
}
