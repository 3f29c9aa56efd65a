/*
 * Places elements in a grid of cells named by row and column index. addChild only records a cell;
 * arrangeElements later measures every child, sizes each column to its widest child and each row
 * to its tallest, turns those sizes into running offsets, and places each child at its cell's
 * offset plus its alignment. It then sets this layout's own width and height. One shared
 * LayoutSettings aligns every child.
 */
package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Lays its children out in rows and columns, each child in the cell it was given: a column is as
 * wide as its widest child and a row as tall as its tallest, with the spacings (which may be
 * negative) between them.
 */
public class GridLayout extends AbstractLayout {
    /**
     * Kept in the order added; two cells may name the same row and column, and their children then
     * overlap.
     */
    private final List<Cell> cells = new ArrayList<>();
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

    /**
     * How every child sits in its cell; changing it changes all of them.
     */
    public LayoutSettings defaultCellSetting() {
        return defaultCellSettings;
    }

    /**
     * Row and column index arrays in arrangeElements, so both must be zero or more; gaps between
     * indices are allowed.
     */
    public <T extends LayoutElement> T addChild(T child, int row, int column) {
        cells.add(new Cell(child, row, column));
        return child;
    }

    @Override
    public void arrangeElements() {
        arrangeChildLayouts();
        int rows = 0;
        int columns = 0;
        for (Cell cell : cells) {
            // The grid is as big as the highest index plus one, so unused rows and columns still
            // count: cells only in row 2 give three rows, with rows 0 and 1 of height 0 and each
            // still followed by rowSpacing.
            rows = Math.max(rows, cell.row + 1);
            columns = Math.max(columns, cell.column + 1);
        }
        int[] columnWidths = new int[columns];
        int[] rowHeights = new int[rows];
        for (Cell cell : cells) {
            columnWidths[cell.column] = Math.max(columnWidths[cell.column], cell.element.func_230998_h_());
            rowHeights[cell.row] = Math.max(rowHeights[cell.row], cell.element.func_238483_d_());
        }
        int[] columnX = new int[columns];
        int[] rowY = new int[rows];
        for (int c = 1; c < columns; c++) {
            // Each offset is the previous one plus that column's width and the spacing: widths 20
            // and 30 with spacing 4 give offsets 0 and 24.
            columnX[c] = columnX[c - 1] + columnWidths[c - 1] + columnSpacing;
        }
        for (int r = 1; r < rows; r++) {
            rowY[r] = rowY[r - 1] + rowHeights[r - 1] + rowSpacing;
        }
        for (Cell cell : cells) {
            LayoutElement element = cell.element;
            element.setPosition(x + columnX[cell.column] + defaultCellSettings.alignX(columnWidths[cell.column], element.func_230998_h_()),
                    y + rowY[cell.row] + defaultCellSettings.alignY(rowHeights[cell.row], element.func_238483_d_()));
        }
        // No spacing follows the last column or row, so the example above is 24 + 30 = 54 wide.
        this.width = columns == 0 ? 0 : columnX[columns - 1] + columnWidths[columns - 1];
        this.height = rows == 0 ? 0 : rowY[rows - 1] + rowHeights[rows - 1];
    }

    @Override
    protected void visitChildren(Consumer<LayoutElement> consumer) {
        cells.forEach(cell -> consumer.accept(cell.element));
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        cells.forEach(cell -> cell.element.visitWidgets(consumer));
    }

    private static final class Cell {
        private final LayoutElement element;
        private final int row;
        private final int column;

        private Cell(LayoutElement element, int row, int column) {
            this.element = element;
            this.row = row;
            this.column = column;
        }
    }
}
