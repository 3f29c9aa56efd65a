package journeymap.client.ui.component.layouts;

/**
 * A layout element that holds other elements and arranges them.
 */
public interface Layout extends LayoutElement {
    /**
     * Places the children and works out this layout's size.
     */
    void arrangeElements();
}
