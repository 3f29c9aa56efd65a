package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * What a group row asks of the manager.
 */
public interface GroupSlotActions {
    void edit(WaypointGroup group);

    /**
     * deleteWaypoints says whether the group's waypoints go with it.
     */
    void delete(WaypointGroup group, boolean deleteWaypoints);

    void toggleEnabled(WaypointGroup group);

    void select(WaypointGroup group);

    /**
     * Whether the scope shown can't be changed by the player.
     */
    boolean isReadOnlyScope();
}
