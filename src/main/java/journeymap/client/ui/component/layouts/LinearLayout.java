/*
 * Stacks children one after another along the orientation's axis. arrangeElements first finds the
 * largest size across that axis, then walks the children in order. It adds the spacing before
 * every child but the first, places each at the running offset and aligns it across by its own
 * settings. Finally it sets this layout's size from the total length and that largest size.
 */
package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Lays its children out in one row or one column, with a spacing between them. Across the row
 * (or column) each child is aligned by its settings within the tallest (or widest) child.
 */
public class LinearLayout extends AbstractLayout {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    protected final Orientation orientation;
    protected final List<LayoutElement> children = new ArrayList<>();
    /**
     * Parallel to children: the settings at index i belong to the child at index i.
     */
    protected final List<LayoutSettings> childSettings = new ArrayList<>();
    private final LayoutSettings defaultChildLayoutSettings = LayoutSettings.defaults();
    private int spacing;

    public LinearLayout(int x, int y, Orientation orientation) {
        super(x, y, 0, 0);
        this.orientation = orientation;
    }

    public LinearLayout(Orientation orientation, int spacing) {
        this(0, 0, orientation);
        this.spacing = spacing;
    }

    public static LinearLayout vertical(int spacing) {
        return new LinearLayout(Orientation.VERTICAL, spacing);
    }

    public static LinearLayout horizontal(int spacing) {
        return new LinearLayout(Orientation.HORIZONTAL, spacing);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * The settings of the children added without their own; changing them changes all of those.
     */
    public LayoutSettings defaultChildLayoutSetting() {
        return defaultChildLayoutSettings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        // Passes the shared default object itself, so changing the defaults later still affects
        // this child.
        return addChild(child, defaultChildLayoutSettings);
    }

    public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
        children.add(child);
        childSettings.add(settings);
        return child;
    }

    @Override
    public void arrangeElements() {
        arrangeChildLayouts();
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        int across = 0;
        for (LayoutElement child : children) {
            // Height for a row, width for a column; with no children both sizes end up 0.
            across = Math.max(across, horizontal ? child.func_238483_d_() : child.func_230998_h_());
        }
        int along = 0;
        for (int i = 0; i < children.size(); i++) {
            LayoutElement child = children.get(i);
            LayoutSettings settings = childSettings.get(i);
            if (i > 0) {
                along += spacing;
            }
            if (horizontal) {
                // Example, horizontal with spacing 4 and middle alignment: widths 10 and 20 with
                // heights 8 and 12 give across 12, the first child at x, y + 2, the second at x +
                // 14, y, and a size of 34 by 12.
                child.setPosition(x + along, y + settings.alignY(across, child.func_238483_d_()));
                along += child.func_230998_h_();
            } else {
                child.setPosition(x + settings.alignX(across, child.func_230998_h_()), y + along);
                along += child.func_238483_d_();
            }
        }
        this.width = horizontal ? along : across;
        this.height = horizontal ? across : along;
    }

    @Override
    protected void visitChildren(Consumer<LayoutElement> consumer) {
        children.forEach(consumer);
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        children.forEach(child -> child.visitWidgets(consumer));
    }
}
