package journeymap.common.waypoint;

import java.util.List;
import java.util.UUID;

/**
 * Where the client's waypoints live: locally (single player, or a server without the mod's
 * server side) or on a server that manages them. Every change names the scope it applies to.
 */
public interface WaypointBackend {

    /**
     * True when the waypoints live on the server; only then are the share methods supported.
     */
    boolean isRemote();

    /**
     * The scope a view starts in.
     */
    WaypointScope getDefaultScope();

    /**
     * The groups and waypoints of a scope. A remote back end returns what it holds now and asks
     * the server for a fresh copy.
     */
    WaypointScopeSnapshot loadScope(WaypointScope scope);

    /**
     * The scopes the player may switch to.
     */
    List<WaypointScopeDescriptor> getAvailableScopes();

    /**
     * Creates or updates a waypoint.
     *
     * @return the waypoint as saved
     */
    WaypointImpl saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew);

    /**
     * Creates or updates several waypoints in one go.
     */
    void saveWaypoints(WaypointScope scope, List<WaypointImpl> waypoints);

    /**
     * Deletes a waypoint; an unknown guid is not an error.
     */
    void deleteWaypoint(WaypointScope scope, String waypointGuid);

    /**
     * Creates or updates a group.
     *
     * @return the group as saved
     */
    WaypointGroupImpl saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew);

    /**
     * Deletes a group, and its waypoints too when deleteWaypoints is set.
     */
    void deleteGroup(WaypointScope scope, String groupGuid, boolean deleteWaypoints);

    /**
     * Moves a waypoint into another group.
     */
    void transferWaypoint(WaypointScope scope, String waypointGuid, String targetGroupGuid);

    /**
     * Starts sharing one waypoint with other players.
     */
    void submitShareRequest(String waypointGuid, List<UUID> targetUserIds, boolean allKnownUsers);

    /**
     * Starts sharing several waypoints with other players.
     *
     * @param skippedGlobals how many selected global waypoints were left out because they cannot be
     *                       shared
     */
    void submitMultiShareRequest(List<String> waypointGuids, int skippedGlobals);
}
