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

    private HorizontalAlign horizontal = HorizontalAlign.LEFT;
    private VerticalAlign vertical = VerticalAlign.TOP;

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
}
