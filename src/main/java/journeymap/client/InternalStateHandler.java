package journeymap.client;

/**
 * The client's view of the server it is connected to: whether the server runs the mod, whether
 * the server keeps the player's waypoints, and what the server allows.
 *
 * <p>A connection starts as one to a server without the mod (everything local, waypoints
 * allowed); the server's list of waypoint scopes turns it into a managed-waypoint connection.
 */
public class InternalStateHandler
{
    /**
     * Set only by setManagedWaypointConnection and cleared by reset; all three connection checks
     * read this one flag.
     */
    private boolean serverManagedWaypoints;
    private boolean globalWaypointsOnly;
    /**
     * Independent of the connection flags: it is set from outside and cleared only by reset.
     */
    private boolean serverAdmin;

    /**
     * Whether the server runs the mod's server side: known from its list of waypoint scopes, so
     * the same as {@link #isServerManagedWaypoints}.
     */
    public boolean isJourneyMapServerConnection()
    {
        return serverManagedWaypoints;
    }

    /**
     * Whether the server said it keeps the players' waypoints.
     */
    public boolean isServerManagedWaypoints()
    {
        return serverManagedWaypoints;
    }

    /**
     * Whether the waypoints of this connection live on the server: a server running the mod that
     * manages waypoints.
     */
    public boolean isServerManagedWaypointConnection()
    {
        return serverManagedWaypoints;
    }

    /**
     * Whether the player may have waypoints on this connection. The server sends no setting that
     * forbids them, so it always holds.
     */
    public boolean isWaypointsAllowed()
    {
        return true;
    }

    /**
     * Whether the player sees the server's global waypoints only, with none of their own.
     */
    public boolean isGlobalWaypointsOnly()
    {
        return globalWaypointsOnly;
    }

    /**
     * The server runs the mod and keeps the player's waypoints.
     *
     * @param globalOnly the server offered the player no waypoints of their own
     */
    public void setManagedWaypointConnection(boolean globalOnly)
    {
        this.serverManagedWaypoints = true;
        // A global-only connection also turns off death points, through isAllowDeathPoints.
        this.globalWaypointsOnly = globalOnly;
    }

    /**
     * Back to a connection to a server without the mod.
     */
    public void reset()
    {
        // reset clears serverAdmin too, so it has to be set again for the next connection.
        this.serverManagedWaypoints = false;
        this.globalWaypointsOnly = false;
        this.serverAdmin = false;
    }

    /**
     * Whether the player may teleport to the server's global waypoints only. The server sends no
     * such limit, so it never holds.
     */
    public boolean isGlobalWaypointTeleportOnly()
    {
        return false;
    }

    /**
     * Whether a waypoint is made where the player dies: when the player may have waypoints of
     * their own.
     */
    public boolean isAllowDeathPoints()
    {
        // False only on a global-only managed connection; always true on a server without the mod.
        return !globalWaypointsOnly;
    }

    /**
     * Whether the waypoint screens hide coordinates. The server never asks for that, so it never
     * holds.
     */
    public boolean isHideCoordinates()
    {
        return false;
    }

    /**
     * Whether the server lets the player administer its waypoints (the global scope, other
     * players' waypoints), as its list of waypoint scopes tells; never on a server without the
     * mod.
     */
    public boolean isServerAdmin()
    {
        return serverAdmin;
    }

    public void setServerAdmin(boolean serverAdmin)
    {
        this.serverAdmin = serverAdmin;
    }
}
