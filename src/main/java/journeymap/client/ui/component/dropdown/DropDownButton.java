package journeymap.client.ui.component.dropdown;

import java.util.List;

import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.screens.ScrollPaneScreen;

import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * A button that opens a pane of items to pick from; the picked item is handed to the button's
 * IPressable (the item's own action is not run).
 */
public class DropDownButton extends Button implements SelectableParent {
    protected List<DropDownItem> items;
    protected DropDownItem selected;
    protected ScrollPaneScreen paneScreen;
    protected int paneWidth;
    protected int buttonBuffer;
    protected boolean scaleButtonWidth = true;
    protected boolean renderSolidBackground;
    protected DynamicTexture glyphIcon = TextureCache.getTexture(TextureCache.ARROW_GLYPH);
    protected double rotation;
    /** Whether the pane is open. */
    protected boolean visible;

    public DropDownButton(String label, IPressable onPress) {
        super(label, onPress);
    }

    public void setItems(List<DropDownItem> items) {
        this.items = items; // SKELETON: the pane is not built yet
    }

    @Override
    public void setSelected(DropDownItem item) {
        this.selected = item; // SKELETON: the label is not updated nor the IPressable run yet
    }

    public DropDownItem getSelected() {
        return selected;
    }

    /**
     * Selects the item whose id's string is this id.
     */
    public void setSelectedId(String id) {
        // SKELETON
    }

    /**
     * The label an item shows in the pane.
     */
    public String getLabel(DropDownItem item) {
        return item.getLabel();
    }

    public void setRenderSolidBackground(boolean renderSolidBackground) {
        this.renderSolidBackground = renderSolidBackground;
    }

    public void setButtonBuffer(int buttonBuffer) {
        this.buttonBuffer = buttonBuffer;
    }

    public int getPaneHeight() {
        return 0; // SKELETON
    }

    /**
     * Where the pane opens: its top y.
     */
    public int getPanelLocation() {
        return 0; // SKELETON
    }
}
