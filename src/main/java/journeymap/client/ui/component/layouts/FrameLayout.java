/*
 * Places children in one shared frame. arrangeElements first arranges nested layouts so their
 * sizes are known, then grows the frame from the minimum to the widest and tallest child. Each
 * child is then set at the frame's corner plus the offset its settings give for that frame size.
 * Moving the frame afterwards shifts every child by the same amount.
 */
package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Places each child inside one frame of at least a minimum size, by its alignment; the frame
 * grows to its widest and tallest child.
 */
public class FrameLayout extends AbstractLayout {
    private final int minWidth;
    private final int minHeight;
    /**
     * Matched to childSettings by index, so addChild must append to both.
     */
    private final List<LayoutElement> children = new ArrayList<>();
    private final List<LayoutSettings> childSettings = new ArrayList<>();

    public FrameLayout(int minWidth, int minHeight) {
        super(0, 0, minWidth, minHeight);
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
        children.add(child);
        childSettings.add(settings);
        return child;
    }

    /**
     * Moves the element so that it is centred in the rectangle.
     */
    public static void centerInRectangle(LayoutElement element, int x, int y, int width, int height) {
        // A 40-wide element in a 100-wide rectangle lands at x + 30; integer division drops the
        // odd pixel of a leftover.
        element.setPosition(x + (width - element.func_230998_h_()) / 2, y + (height - element.func_238483_d_()) / 2);
    }

    @Override
    public void arrangeElements() {
        arrangeChildLayouts();
        int frameWidth = minWidth;
        int frameHeight = minHeight;
        for (LayoutElement child : children) {
            frameWidth = Math.max(frameWidth, child.func_230998_h_());
            frameHeight = Math.max(frameHeight, child.func_238483_d_());
        }
        // Frame size must be final before any child is aligned in it.
        for (int i = 0; i < children.size(); i++) {
            LayoutElement child = children.get(i);
            LayoutSettings settings = childSettings.get(i);
            child.setPosition(x + settings.alignX(frameWidth, child.func_230998_h_()), y + settings.alignY(frameHeight, child.func_238483_d_()));
        }
        this.width = frameWidth;
        this.height = frameHeight;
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
