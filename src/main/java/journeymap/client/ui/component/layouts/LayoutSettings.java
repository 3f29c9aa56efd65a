package journeymap.client.ui.component.layouts;

/**
 * How a child sits in its cell of a layout: horizontal and vertical alignment.
 */
public class LayoutSettings {
    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }

    public enum VerticalAlign {
        TOP, MIDDLE, BOTTOM
    }

    /**
     * These defaults give an offset of 0, so a child sits at the cell's left and top.
     */
    private HorizontalAlign horizontal = HorizontalAlign.LEFT;
    private VerticalAlign vertical = VerticalAlign.TOP;

    /**
     * Each call returns a new instance, so changing one set of settings never changes another.
     */
    public static LayoutSettings defaults() {
        return new LayoutSettings();
    }

    public LayoutSettings alignHorizontallyLeft() {
        this.horizontal = HorizontalAlign.LEFT;
        return this;
    }

    public LayoutSettings alignHorizontallyCenter() {
        this.horizontal = HorizontalAlign.CENTER;
        return this;
    }

    public LayoutSettings alignHorizontallyRight() {
        this.horizontal = HorizontalAlign.RIGHT;
        return this;
    }

    public LayoutSettings alignVerticallyTop() {
        this.vertical = VerticalAlign.TOP;
        return this;
    }

    public LayoutSettings alignVerticallyMiddle() {
        this.vertical = VerticalAlign.MIDDLE;
        return this;
    }

    public LayoutSettings alignVerticallyBottom() {
        this.vertical = VerticalAlign.BOTTOM;
        return this;
    }

    /**
     * Where an element of this width starts in a cell of that width, from the cell's left.
     */
    int alignX(int cellWidth, int width) {
        switch (horizontal) {
            case CENTER:
                // Integer division drops the odd pixel on the right. A width of 11 in a cell of 30
                // starts at 19 / 2 = 9. A child wider than its cell gets a negative offset and
                // overhangs both sides.
                return (cellWidth - width) / 2;
            case RIGHT:
                // This is negative when the element is wider than the cell, so it overhangs on the
                // left.
                return cellWidth - width;
            default:
                return 0;
        }
    }

    /**
     * Where an element of this height starts in a cell of that height, from the cell's top.
     */
    int alignY(int cellHeight, int height) {
        switch (vertical) {
            case MIDDLE:
                // This rounds the same way as CENTER.
                return (cellHeight - height) / 2;
            case BOTTOM:
                return cellHeight - height;
            default:
                return 0;
        }
    }
}
