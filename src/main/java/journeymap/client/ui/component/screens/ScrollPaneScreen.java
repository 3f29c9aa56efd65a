package journeymap.client.ui.component.screens;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import journeymap.api.v2.client.ui.component.LayeredScreen;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.dropdown.DropDownItem;

import net.minecraft.util.text.StringTextComponent;

/**
 * The scrolling pane a drop-down opens, listing its items under (or over) the button, drawn over
 * the screen the button is on. A click on an item picks it (the item tells its parent) and, for
 * an item that closes the menu, closes the pane first; a click elsewhere closes the pane.
 */
public class ScrollPaneScreen extends LayeredScreen {
    private static final int BACKGROUND_COLOR = 0x101010;
    private static final int FRAME_COLOR = 0x808080;
    private static final int HOVER_COLOR = 0x404040;

    protected final Button parent;
    protected final List<DropDownItem> items;
    protected int paneWidth;
    protected final int paneHeight;
    protected final int x;
    protected final int y;
    protected boolean renderSolidBackground;
    private int scroll;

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

    @Override
    protected void func_231160_c_() {
        // The scroll offset is clamped again on every init, since the pane may be set up anew with
        // other sizes. Content 100 high in a pane 60 high allows offsets 0 to 40.
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
        placeItems();
        items.forEach(this::func_230480_a_);
    }

    /**
     * The pane's width: at least its button's.
     */
    private int width() {
        // A pane narrower than its button is drawn at the button's width.
        return Math.max(paneWidth, parent.func_230998_h_());
    }

    /**
     * The pane's left edge, kept on the screen.
     */
    private int left() {
        // The inner min pulls a pane that would run past the right edge back onto the screen. The
        // outer max wins when the pane is wider than the screen, so the left edge then stays at 0.
        return Math.max(0, Math.min(x, field_230708_k_ - width()));
    }

    private int contentHeight() {
        int height = 0;
        for (DropDownItem item : items) {
            height += item.func_238483_d_();
        }
        return height;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - paneHeight);
    }

    /**
     * Stacks the items down the pane, as wide as it, from the scroll offset; items outside the
     * pane are hidden.
     */
    private void placeItems() {
        int top = y - scroll;
        for (DropDownItem item : items) {
            item.setPosition(left(), top);
            item.func_230991_b_(width());
            // Only items wholly inside the pane are shown. An item cut by the top or bottom edge
            // is hidden, not clipped.
            item.setVisible(top >= y && top + item.func_238483_d_() <= y + paneHeight);
            top += item.func_238483_d_();
        }
    }

    @Override
    public void renderPopupScreenBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        int left = left();
        // The frame is one pixel larger on every side than the background drawn over it.
        DrawUtil.drawRectangle(ctx, left - 1, y - 1, width() + 2, paneHeight + 2, FRAME_COLOR, 1f);
        // The background is translucent (0.8) unless a solid background was asked for.
        DrawUtil.drawRectangle(ctx, left, y, width(), paneHeight, BACKGROUND_COLOR, renderSolidBackground ? 1f : 0.8f);
        DropDownItem hovered = itemAt(mouseX, mouseY);
        if (hovered != null) {
            DrawUtil.drawRectangle(ctx, left, hovered.getY(), width(), hovered.func_238483_d_(), HOVER_COLOR, 1f);
        }
    }

    private DropDownItem itemAt(double mouseX, double mouseY) {
        for (DropDownItem item : items) {
            // The hit test spans the pane's width, not the item's own width, so the whole row
            // answers.
            if (item.field_230694_p_ && mouseX >= item.getX() && mouseX < item.getX() + width() && mouseY >= item.getY() && mouseY < item.getBottomY()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        DropDownItem item = itemAt(mouseX, mouseY);
        if (item == null) {
            // A click outside every item closes the pane and is consumed, so it does not reach the
            // screen beneath.
            popLayer();
            return true;
        }
        if (item.isEnabled()) {
            // The layer is popped before select(), so whatever select() does happens with the pane
            // already gone.
            if (item.isAutoClose()) {
                popLayer();
            }
            item.select();
        }
        return true;
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        // Wheel up (positive delta) moves toward the top, 10 pixels a notch, clamped to
        // 0..maxScroll. At offset 25, delta 1 gives 15.
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.round(delta * 10)));
        placeItems();
        return true;
    }
}
