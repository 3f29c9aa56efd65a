package journeymap.common.nbt.model;

import java.util.LinkedHashMap;
import java.util.Map;

import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

/**
 * One player's waypoint state on the server: their groups, their waypoints and the waypoints
 * shared with them that are still pending, each keyed by guid. A working copy: changes are kept
 * only once the record is handed back to the player waypoint data to save.
 */
public class ServerWaypointPlayerRecord {

    private final String playerId;
    /**
     * LinkedHashMap keeps insertion order. Entries come back in the order added, and replacing a
     * guid keeps its old place.
     */
    private final Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
    private final Map<String, WaypointImpl> waypoints = new LinkedHashMap<>();
    private final Map<String, PendingWaypointDTO> pendingWaypoints = new LinkedHashMap<>();

    /**
     * @param playerId the player's UUID string
     */
    public ServerWaypointPlayerRecord(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    /**
     * The live groups, keyed by guid.
     */
    public Map<String, WaypointGroupImpl> getGroups() {
        // The map itself, not a copy: changes through it change the record. Calling put or remove
        // while iterating it throws ConcurrentModificationException.
        return groups;
    }

    /**
     * The live waypoints, keyed by guid.
     */
    public Map<String, WaypointImpl> getWaypoints() {
        return waypoints;
    }

    /**
     * The live pending waypoints, keyed by the shared waypoint's guid.
     */
    public Map<String, PendingWaypointDTO> getPendingWaypoints() {
        return pendingWaypoints;
    }

    /**
     * Adds the group, or replaces the one with the same guid.
     */
    public void putGroup(WaypointGroupImpl group) {
        groups.put(group.getGuid(), group);
    }

    /**
     * Adds the waypoint, or replaces the one with the same guid.
     */
    public void putWaypoint(WaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
    }

    /**
     * Adds a pending waypoint under guid, or replaces the one already there.
     */
    public void putPendingWaypoint(String guid, PendingWaypointDTO pending) {
        // The key is used as given, not taken from pending.getGuid(). A different key makes
        // lookups by the waypoint's guid miss.
        pendingWaypoints.put(guid, pending);
    }

    public void removeGroup(String guid) {
        // Removing a guid that is not present does nothing.
        groups.remove(guid);
    }

    public void removeWaypoint(String guid) {
        waypoints.remove(guid);
    }

    public void removePendingWaypoint(String guid) {
        pendingWaypoints.remove(guid);
    }
}
