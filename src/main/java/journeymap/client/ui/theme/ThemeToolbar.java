package journeymap.client.ui.theme;

import journeymap.api.v2.client.fullscreen.IThemeToolBar;
import journeymap.client.ui.component.ButtonList;
import journeymap.client.ui.component.buttons.Button;

/**
 * A toolbar of theme buttons on a map screen: its buttons down a column, continued in the next
 * column where the column would pass its bottom.
 */
public class ThemeToolbar implements IThemeToolBar {
    private final ButtonList buttons;

    public ThemeToolbar(Theme theme, ButtonList buttons) {
        this.buttons = buttons;
    }

    /**
     * Places the buttons in columns from the top left corner, the gap apart, no lower than the
     * bottom.
     */
    public void layoutVertical(int left, int top, int bottom, int gap) {
        int x = left;
        int y = top;
        int columnWidth = 0;
        for (Button button : buttons) {
            // Wraps only when the column already holds a button, so a button taller than the space
            // still gets a column rather than the loop making empty ones.
            if (y > top && y + button.func_238483_d_() > bottom) {
                // The next column starts past the widest button of this one. With top 10, bottom
                // 60, 20 high buttons and gap 2, buttons go at 10 and 32; the third (54 + 20 > 60)
                // starts the next column.
                x += columnWidth + gap;
                y = top;
                columnWidth = 0;
            }
            button.setPosX(x);
            button.setPosY(y);
            y += button.func_238483_d_() + gap;
            columnWidth = Math.max(columnWidth, button.func_230998_h_());
        }
    }
}
