package journeymap.client.waypoint;

/**
 * Whether shared waypoints are waiting for the player, shown as a badge in the manager.
 */
public class PendingBadgeState {
    public static boolean hasPending() {
        return false; // SKELETON
    }

    public static void clear() {
        // SKELETON
    }
}
