package journeymap.client.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;

import org.junit.jupiter.api.Test;

/**
 * Where the layouts put their children and how big they make themselves.
 */
class LayoutsTest
{
    private static List<Integer> place(SpacerElement element)
    {
        return List.of(element.getX(), element.getY());
    }

    @Test
    void linearLayoutsStackTheirChildrenWithSpacingAndAlignAcross()
    {
        LinearLayout column = LinearLayout.vertical(4);
        SpacerElement wide = column.addChild(new SpacerElement(100, 20));
        SpacerElement centred = column.addChild(new SpacerElement(40, 10), LayoutSettings.defaults().alignHorizontallyCenter());
        SpacerElement right = column.addChild(new SpacerElement(30, 5), LayoutSettings.defaults().alignHorizontallyRight());
        column.setPosition(10, 50);
        column.arrangeElements();

        assertEquals(List.of(10, 50), place(wide));
        assertEquals(List.of(40, 74), place(centred));
        assertEquals(List.of(80, 88), place(right));
        assertEquals(List.of(100, 43), List.of(column.func_230998_h_(), column.func_238483_d_()));

        LinearLayout row = LinearLayout.horizontal(3);
        SpacerElement tall = row.addChild(new SpacerElement(20, 30));
        SpacerElement middle = row.addChild(new SpacerElement(10, 10), LayoutSettings.defaults().alignVerticallyMiddle());
        SpacerElement bottom = row.addChild(new SpacerElement(5, 6), LayoutSettings.defaults().alignVerticallyBottom());
        row.arrangeElements();

        assertEquals(List.of(0, 0), place(tall));
        assertEquals(List.of(23, 10), place(middle));
        assertEquals(List.of(36, 24), place(bottom));
        assertEquals(List.of(41, 30), List.of(row.func_230998_h_(), row.func_238483_d_()));
    }

    @Test
    void nestedLayoutsAreArrangedFirstAndMoveWithTheirParent()
    {
        LinearLayout outer = LinearLayout.vertical(2);
        LinearLayout inner = outer.addChild(LinearLayout.horizontal(5));
        SpacerElement first = inner.addChild(new SpacerElement(10, 8));
        SpacerElement second = inner.addChild(new SpacerElement(10, 8));
        SpacerElement below = outer.addChild(new SpacerElement(12, 4));
        outer.arrangeElements();

        assertEquals(List.of(25, 14), List.of(outer.func_230998_h_(), outer.func_238483_d_()));
        assertEquals(List.of(15, 0), place(second));
        assertEquals(List.of(0, 10), place(below));

        outer.setPosition(100, 200);
        assertEquals(List.of(100, 200), place(first));
        assertEquals(List.of(115, 200), place(second));
        assertEquals(List.of(100, 210), place(below));
    }

    @Test
    void gridColumnsAndRowsTakeTheirLargestCellsAndTheSpacings()
    {
        GridLayout grid = new GridLayout().rowSpacing(4).columnSpacing(-2);
        SpacerElement a = grid.addChild(new SpacerElement(10, 5), 0, 0);
        SpacerElement b = grid.addChild(new SpacerElement(30, 8), 0, 1);
        SpacerElement c = grid.addChild(new SpacerElement(20, 12), 1, 0);
        SpacerElement d = grid.addChild(new SpacerElement(6, 6), 1, 1);
        grid.setPosition(5, 5);
        grid.arrangeElements();

        assertEquals(List.of(5, 5), place(a));
        assertEquals(List.of(23, 5), place(b));
        assertEquals(List.of(5, 17), place(c));
        assertEquals(List.of(23, 17), place(d));
        assertEquals(List.of(48, 24), List.of(grid.func_230998_h_(), grid.func_238483_d_()));

        grid.defaultCellSetting().alignHorizontallyCenter().alignVerticallyMiddle();
        grid.arrangeElements();
        assertEquals(List.of(10, 6), place(a));
        assertEquals(List.of(35, 20), place(d));
    }

    @Test
    void framesGrowToTheirLargestChildAndCentre()
    {
        FrameLayout frame = new FrameLayout(50, 20);
        SpacerElement small = frame.addChild(new SpacerElement(10, 10), LayoutSettings.defaults().alignHorizontallyCenter().alignVerticallyMiddle());
        SpacerElement corner = frame.addChild(new SpacerElement(60, 4), LayoutSettings.defaults().alignVerticallyBottom());
        frame.arrangeElements();

        assertEquals(List.of(60, 20), List.of(frame.func_230998_h_(), frame.func_238483_d_()));
        assertEquals(List.of(25, 5), place(small));
        assertEquals(List.of(0, 16), place(corner));

        FrameLayout.centerInRectangle(frame, 0, 0, 200, 100);
        assertEquals(List.of(70, 40), List.of(frame.getX(), frame.getY()));
        assertEquals(List.of(95, 45), place(small));
    }
}
