package journeymap.client.ui.minimap;

/**
 * The outline of the minimap.
 */
public enum Shape {
    Square,
    /**
     * The minimap checks only for Circle; any other value draws square.
     */
    Circle
}
