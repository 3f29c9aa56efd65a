package journeymap.client.ui.waypointmanager.waypoint;

import java.util.List;

import journeymap.client.waypoint.ClientWaypointImpl;

/**
 * What a waypoint row asks of the manager.
 */
public interface WaypointSlotActions {
    void edit(ClientWaypointImpl waypoint);

    void delete(ClientWaypointImpl waypoint);

    void toggleEnabled(ClientWaypointImpl waypoint);

    void showOnMap(ClientWaypointImpl waypoint);

    void teleport(ClientWaypointImpl waypoint);

    void share(ClientWaypointImpl waypoint);

    /**
     * Called when the row's check box changes.
     */
    void setSelected(ClientWaypointImpl waypoint, boolean selected);

    /**
     * Asked per waypoint, so teleport can be offered on some rows and not others.
     */
    boolean isTeleportPermitted(ClientWaypointImpl waypoint);

    boolean isShareEnabled();

    boolean isPendingScope();

    boolean isGlobalScope();

    /**
     * Whether the scope shown can't be changed by the player.
     */
    boolean isReadOnlyScope();

    /**
     * Accepts or declines these pending waypoints.
     */
    void onPendingAction(List<String> waypointGuids, boolean accept);
}
