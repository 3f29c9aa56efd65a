package journeymap.api.v2.client;

import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.common.waypoint.Waypoint;

/**
 * What a client plugin can do with the maps; handed to {@link IClientPlugin#initialize}.
 */
public interface IClientAPI
{
    /**
     * Shows a marker or polygon on the maps, in its dimension, UIs and map types. Showing it again
     * (the same instance, changed or not) replaces it.
     */
    void show(Displayable displayable);

    /**
     * Removes a marker or polygon from the maps; one not shown is ignored.
     */
    void remove(Displayable displayable);

    /**
     * Adds a waypoint of the mod to the player's waypoints, where the waypoint manager lists it.
     */
    void addWaypoint(String modId, Waypoint waypoint);
}
