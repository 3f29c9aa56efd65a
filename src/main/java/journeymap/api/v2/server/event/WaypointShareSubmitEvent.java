package journeymap.api.v2.server.event;

import java.util.List;
import java.util.UUID;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * A player shares a waypoint. Listeners may remove recipients from {@link #getTargets()} (the
 * poster's own list) or cancel the share.
 */
public class WaypointShareSubmitEvent extends CommonEvent
{
    private final List<UUID> targets;

    public WaypointShareSubmitEvent(UUID sender, String senderName, Waypoint waypoint, List<UUID> targets)
    {
        super(true);
        // The list is kept by reference, not copied, so listener removals change the poster's own
        // list, which must therefore be mutable.
        this.targets = targets;
    }

    public List<UUID> getTargets()
    {
        return targets;
    }
}
