package journeymap.client.ui.waypointmanager.waypoint;

/**
 * How the waypoint editor lays out the coordinates: X, Y, Z in three fields, X, Z, Y in three
 * fields, or one field with all three.
 */
public enum CoordinatesLayout {
    /**
     * The names, in lower case, end the translation keys of the editor options, so renaming a
     * constant needs new keys.
     */
    XYZ,
    XZY,
    SINGLE_FIELD
}
