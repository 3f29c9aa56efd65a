package journeymap.client.waypoint;

import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * Reads a waypoint from its chat form.
 */
public class WaypointParser {
    /**
     * The waypoint the text holds, or null.
     */
    public static Waypoint parse(String text) {
        return null; // SKELETON
    }
}
