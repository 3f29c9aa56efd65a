package journeymap.client;

/**
 * The client's view of the server it is connected to: whether the server runs the mod, whether
 * the server keeps the player's waypoints, and what the server allows.
 */
public class InternalStateHandler
{
    /**
     * Whether the server runs the mod's server side.
     */
    public boolean isJourneyMapServerConnection()
    {
        return false; // SKELETON
    }

    /**
     * Whether the server said it keeps the players' waypoints.
     */
    public boolean isServerManagedWaypoints()
    {
        return false; // SKELETON
    }

    /**
     * Whether the waypoints of this connection live on the server: a server running the mod that
     * manages waypoints.
     */
    public boolean isServerManagedWaypointConnection()
    {
        return false; // SKELETON
    }

    public boolean isWaypointsAllowed()
    {
        return false; // SKELETON
    }

    public boolean isGlobalWaypointsOnly()
    {
        return false; // SKELETON
    }

    public boolean isGlobalWaypointTeleportOnly()
    {
        return false; // SKELETON
    }

    public boolean isAllowDeathPoints()
    {
        return false; // SKELETON
    }

    public boolean isHideCoordinates()
    {
        return false; // SKELETON
    }

    public boolean isServerAdmin()
    {
        return false; // SKELETON
    }
}
