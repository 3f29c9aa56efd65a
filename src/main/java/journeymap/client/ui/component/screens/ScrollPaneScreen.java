package journeymap.client.ui.component.screens;

import java.util.List;

import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.dropdown.DropDownItem;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

/**
 * The scrolling pane a drop-down opens, listing its items under (or over) the button.
 */
public class ScrollPaneScreen extends Screen {
    protected final Button parent;
    protected final List<DropDownItem> items;
    protected int paneWidth;
    protected final int paneHeight;
    protected final int x;
    protected final int y;
    protected boolean renderSolidBackground;

    public ScrollPaneScreen(Button parent, List<DropDownItem> items, int paneWidth, int paneHeight, int x, int y) {
        super(StringTextComponent.field_240750_d_);
        this.parent = parent;
        this.items = items;
        this.paneWidth = paneWidth;
        this.paneHeight = paneHeight;
        this.x = x;
        this.y = y;
    }

    public void setRenderSolidBackground(boolean renderSolidBackground) {
        this.renderSolidBackground = renderSolidBackground;
    }

    public void setPaneWidth(int paneWidth) {
        this.paneWidth = paneWidth;
    }
}
