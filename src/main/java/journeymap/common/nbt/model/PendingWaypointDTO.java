package journeymap.common.nbt.model;

import journeymap.common.waypoint.WaypointImpl;

/**
 * A waypoint shared with a player and not yet accepted or declined, with who shared it. Stored
 * per recipient in the player waypoint data, keyed by the waypoint's guid.
 */
public final class PendingWaypointDTO {

    /**
     * Whether the recipient sees the pending waypoint; stored by name.
     */
    public enum Visibility {
        /**
         * Stored by name, so renaming or removing a constant stops saved pending waypoints with
         * that name from reading back.
         */
        VISIBLE
    }

    private final WaypointImpl waypoint;
    private final String fromPlayerUuid;
    private final String fromPlayerName;
    private final Visibility visibility;

    /**
     * Nothing here checks for null, and getGuid needs a non-null waypoint.
     */
    public PendingWaypointDTO(WaypointImpl waypoint, String fromPlayerUuid, String fromPlayerName, Visibility visibility) {
        this.waypoint = waypoint;
        this.fromPlayerUuid = fromPlayerUuid;
        this.fromPlayerName = fromPlayerName;
        this.visibility = visibility;
    }

    public WaypointImpl waypoint() {
        return waypoint;
    }

    /**
     * UUID string of the player who shared the waypoint.
     */
    public String fromPlayerUuid() {
        return fromPlayerUuid;
    }

    /**
     * Name of the player who shared the waypoint, as it was when they shared it.
     */
    public String fromPlayerName() {
        return fromPlayerName;
    }

    public Visibility visibility() {
        return visibility;
    }

    /**
     * The guid of the shared waypoint.
     */
    public String getGuid() {
        // Use this as the key when putting the entry into a record's pending map, so lookups by
        // the waypoint's guid find it.
        return waypoint.getGuid();
    }
}
