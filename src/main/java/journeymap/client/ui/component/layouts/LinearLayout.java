package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Lays its children out in one row or one column, with a spacing between them.
 */
public class LinearLayout extends AbstractLayout {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    protected final Orientation orientation;
    protected final List<LayoutElement> children = new ArrayList<>();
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

    public LayoutSettings defaultChildLayoutSetting() {
        return defaultChildLayoutSettings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        return addChild(child, defaultChildLayoutSettings);
    }

    public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
        children.add(child);
        childSettings.add(settings);
        return child;
    }

    @Override
    public void arrangeElements() {
        // SKELETON
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        children.forEach(child -> child.visitWidgets(consumer));
    }
}
