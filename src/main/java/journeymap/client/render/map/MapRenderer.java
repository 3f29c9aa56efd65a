package journeymap.client.render.map;

/**
 * Whether the maps draw their region images: switched off while the map files are being replaced
 * (the LODs invalidated), so nothing is read from them meanwhile.
 */
public class MapRenderer {
    /**
     * Set from one thread and read by the drawing thread; volatile makes each read see the last
     * value set.
     */
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        MapRenderer.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
