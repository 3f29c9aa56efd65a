package journeymap.common.waypoint;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * Repairs waypoints whose group no longer exists.
 */
public final class WaypointFixer {

    private WaypointFixer() {
    }

    /**
     * The group a waypoint belongs in: its own group id when that is one of knownIds, otherwise
     * fallbackId (also for a null group id).
     */
    public static String resolveOwner(@Nullable String groupId, Set<String> knownIds, String fallbackId) {
        // A null id and an unknown id both fall back. Testing null first means knownIds is never
        // asked about null.
        if (groupId != null && knownIds.contains(groupId)) {
            return groupId;
        }
        return fallbackId;
    }
}
