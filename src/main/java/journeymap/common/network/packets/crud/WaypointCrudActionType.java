package journeymap.common.network.packets.crud;

/**
 * The kind of a waypoint create/update/delete request and of its response. The ordinal is written
 * on the wire ({@link WaypointCrudAction#encode}), so the order of the constants is the wire format:
 * both sides must share it, and new constants go at the end.
 */
public enum WaypointCrudActionType
{
    SAVE_WAYPOINT,
    SAVE_WAYPOINTS,
    DELETE_WAYPOINT,
    TRANSFER_WAYPOINT,
    SAVE_GROUP,
    /**
     * Appending after DELETE_GROUP keeps every ordinal; for example SAVE_GROUP stays 4 and
     * DELETE_GROUP stays 5.
     */
    DELETE_GROUP
}
