package journeymap.common.waypoint;

import java.util.Collection;
import java.util.Collections;

/**
 * The client's waypoint groups in memory, keyed by guid, with the mod's native groups.
 */
public class WaypointGroupStore {

    private static final WaypointGroupStore INSTANCE = new WaypointGroupStore();

    public static WaypointGroupStore getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the group is one of the mod's own groups (default, death, temporary...), which are
     * never sent to the server.
     */
    public static boolean isNative(WaypointGroupImpl group) {
        return false; // SKELETON
    }

    public java.util.List<journeymap.api.v2.common.waypoint.WaypointGroup> getAll() {
        return Collections.emptyList(); // SKELETON
    }

    /**
     * The group with this guid, else the default group.
     */
    public WaypointGroupImpl get(String guid) {
        return null; // SKELETON
    }

    /**
     * The group with this guid, or null.
     */
    public WaypointGroupImpl getNullable(String guid) {
        return null; // SKELETON
    }

    /**
     * Adds or updates a group and stores it.
     */
    public void put(WaypointGroupImpl group, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Removes a group; its waypoints are deleted when {@code deleteWaypoints} is set, else moved to
     * the default group.
     */
    public void remove(WaypointGroupImpl group, Boolean deleteWaypoints, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Moves a waypoint into the target group.
     */
    public void transferWaypoint(WaypointGroupImpl target, String waypointGuid, WaypointScope scope) {
        // SKELETON
    }

    /**
     * Empties the store, for a new connection or world.
     */
    public void reset() {
        // SKELETON
    }

    /** The synthetic group that lists every waypoint. */
    public static final WaypointGroupImpl ALL = null; // SKELETON
    public static final WaypointGroupImpl DEFAULT = null; // SKELETON
    public static final WaypointGroupImpl DEATH = null; // SKELETON
    public static final WaypointGroupImpl TEMP = null; // SKELETON

    /**
     * A manager display setting (sort, hidden groups, last selected group...), or the default.
     */
    public static String getDisplaySetting(String key, String defaultValue) {
        return defaultValue; // SKELETON
    }

    public static void setDisplaySetting(String key, String value) {
        // SKELETON
    }

    /**
     * The group's name as shown, translated for the native groups.
     */
    public static String displayName(journeymap.api.v2.common.waypoint.WaypointGroup group) {
        return null; // SKELETON
    }

    public static String displayDescription(journeymap.api.v2.common.waypoint.WaypointGroup group) {
        return null; // SKELETON
    }

    public static boolean isNative(journeymap.api.v2.common.waypoint.WaypointGroup group) {
        return false; // SKELETON
    }

    /**
     * The group new waypoints go to.
     */
    public static journeymap.api.v2.common.waypoint.WaypointGroup getNewWaypointDefaultGroup() {
        return null; // SKELETON
    }

    public void put(journeymap.api.v2.common.waypoint.WaypointGroup group, WaypointScope scope) {
        // SKELETON
    }

    public void remove(journeymap.api.v2.common.waypoint.WaypointGroup group, boolean deleteWaypoints, WaypointScope scope) {
        // SKELETON
    }

    public boolean canTransferWaypoint(journeymap.api.v2.common.waypoint.WaypointGroup target, journeymap.client.waypoint.ClientWaypointImpl waypoint) {
        return false; // SKELETON
    }

    public boolean isGlobalOverlayGroup(String guid) {
        return false; // SKELETON
    }

    /**
     * The id if such a group exists, else the default group's.
     */
    public String resolveGroupIdOrDefault(String groupId) {
        return null; // SKELETON
    }

    /**
     * Replaces the store's content with a scope's groups from the server.
     */
    public void loadFromServerScope(java.util.List<WaypointGroupImpl> groups) {
        // SKELETON
    }

    public void bulkSave() {
        // SKELETON
    }
}
