package journeymap.client.ui.minimap;

/**
 * Where the minimap is drawn on a screen of a size: a square a third of the screen's height at its
 * top right corner (or the circle inside it), with its labels under it.
 */
public class DisplayVars {
    private static final int MARGIN = 4;

    public final int minimapWidth;
    public final int minimapHeight;
    /**
     * The top left corner of the minimap.
     */
    public final int x;
    public final int y;
    private final Shape shape;

    DisplayVars(Shape shape, int screenWidth, int screenHeight) {
        this.shape = shape;
        // A third of the height, rounded down: an 854 by 480 screen gives a 160 square at x 690
        // (854 - 160 - 4), y 4.
        this.minimapWidth = screenHeight / 3;
        this.minimapHeight = minimapWidth;
        this.x = screenWidth - minimapWidth - MARGIN;
        this.y = MARGIN;
    }

    public Shape getShape() {
        return shape;
    }
}
