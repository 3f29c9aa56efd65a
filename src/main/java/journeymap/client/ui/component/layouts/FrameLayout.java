package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Places each child inside one frame of at least a minimum size, by its alignment.
 */
public class FrameLayout extends AbstractLayout {
    private final List<LayoutElement> children = new ArrayList<>();

    public FrameLayout(int minWidth, int minHeight) {
        super(0, 0, minWidth, minHeight);
    }

    public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
        children.add(child);
        return child;
    }

    /**
     * Moves the element so that it is centred in the rectangle.
     */
    public static void centerInRectangle(LayoutElement element, int x, int y, int width, int height) {
        element.setPosition(x + (width - element.func_230998_h_()) / 2, y + (height - element.func_238483_d_()) / 2);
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
