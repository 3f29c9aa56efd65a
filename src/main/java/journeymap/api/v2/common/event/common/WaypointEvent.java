package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;

import org.jetbrains.annotations.Nullable;

/**
 * A waypoint was created, updated or deleted. Creation and update can be cancelled.
 */
public class WaypointEvent extends CommonEvent
{
    /**
     * The context decides whether the event can be cancelled; see the constructor.
     */
    public enum Context
    {
        CREATE, UPDATE, DELETED
    }

    private final Waypoint waypoint;
    private final Context context;

    /**
     * @param previous the waypoint before an update, when the poster has it
     * @param side     the side posting it
     */
    public WaypointEvent(Waypoint waypoint, Context context, @Nullable Waypoint previous, Side side)
    {
        // Deletions can't be cancelled, so calling cancel() on a DELETED event leaves
        // isCancelled() false.
        super(context != Context.DELETED);
        this.waypoint = waypoint;
        this.context = context;
    }

    public Waypoint getWaypoint()
    {
        return waypoint;
    }

    public Context getContext()
    {
        return context;
    }
}
