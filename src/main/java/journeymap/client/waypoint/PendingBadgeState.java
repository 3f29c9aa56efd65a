package journeymap.client.waypoint;

/**
 * Whether waypoints were shared with the player since they last looked at their pending
 * waypoints.
 */
public final class PendingBadgeState {

    /**
     * Volatile, so a change made on one thread is seen by the next read on any other.
     */
    private static volatile boolean pending;

    private PendingBadgeState() {
    }

    public static boolean hasPending() {
        return pending;
    }

    /**
     * A share notification arrived.
     */
    public static void markPending() {
        pending = true;
    }

    public static void clear() {
        pending = false;
    }
}
