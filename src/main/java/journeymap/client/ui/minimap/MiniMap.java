package journeymap.client.ui.minimap;

import journeymap.client.model.map.MapState;

/**
 * The minimap.
 */
public class MiniMap {
    private static final MapState state = new MapState();

    public static MapState state() {
        return state;
    }
}
