package journeymap.api.client.waypoint;

import java.util.UUID;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.cartography.color.RGB;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointGroupImpl;

/**
 * The client's waypoint and group factory.
 */
public class ClientWaypointFactoryImpl {
    /**
     * Shared instance; the factory keeps no state.
     */
    public static final ClientWaypointFactoryImpl instance = new ClientWaypointFactoryImpl();

    /**
     * A new group of the mod with this name, a fresh guid and a random colour: enabled, unlocked,
     * persistent and empty.
     */
    public WaypointGroup createWaypointGroup(String name) {
        // The mod is always JM.MOD_ID, whoever calls. The random guid keeps two groups of the same
        // name apart.
        WaypointGroupImpl group = new WaypointGroupImpl(JM.MOD_ID, name, UUID.randomUUID().toString());
        group.setColor(RGB.randomColor());
        return group;
    }
}
