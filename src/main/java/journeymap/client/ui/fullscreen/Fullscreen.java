package journeymap.client.ui.fullscreen;

import journeymap.client.model.map.MapState;

/**
 * The fullscreen map.
 */
public class Fullscreen {
    private static final MapState state = new MapState();

    public static MapState state() {
        return state;
    }
}
