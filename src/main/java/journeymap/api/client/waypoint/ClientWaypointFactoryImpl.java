package journeymap.api.client.waypoint;

import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * The client's waypoint and group factory.
 */
public class ClientWaypointFactoryImpl {
    public static final ClientWaypointFactoryImpl instance = new ClientWaypointFactoryImpl();

    /**
     * A new group with this name, a fresh guid and a random colour.
     */
    public WaypointGroup createWaypointGroup(String name) {
        return null; // SKELETON
    }
}
