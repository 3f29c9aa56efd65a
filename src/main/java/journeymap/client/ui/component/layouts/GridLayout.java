package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Lays its children out in rows and columns, each child in the cell it was given.
 */
public class GridLayout extends AbstractLayout {
    private final List<LayoutElement> children = new ArrayList<>();
    private final LayoutSettings defaultCellSettings = LayoutSettings.defaults();
    private int rowSpacing;
    private int columnSpacing;

    public GridLayout() {
        super(0, 0, 0, 0);
    }

    public GridLayout rowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        return this;
    }

    public GridLayout columnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
        return this;
    }

    public LayoutSettings defaultCellSetting() {
        return defaultCellSettings;
    }

    public <T extends LayoutElement> T addChild(T child, int row, int column) {
        children.add(child); // SKELETON: the cell is not kept yet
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
