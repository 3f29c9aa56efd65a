/*
 * Shows a text-only dropdown button whose width follows its label, with a glyph icon and a
 * scrolling pane of items. setItems sizes the pane to the widest item label, refreshes the button
 * width and replaces the pane screen. Drawing calls the superclass first, then draws the glyph,
 * then centres the selected item's image if it is an ImageDropDownItem.
 */
package journeymap.client.ui.component.dropdown;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureAccess;
import journeymap.client.ui.component.screens.ScrollPaneScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.Button;

public class ActionsDropDownButton extends DropDownButton {
    protected boolean matchPaneWidth = true;
    protected int maxHeight = 0;

    public ActionsDropDownButton(String label, Button.IPressable onPress) {
        super(label, onPress);
        this.setDrawBackground(false);
        this.setRenderSolidBackground(true);
        this.setDefaultStyle(false);
        // The padding is the label's pixel width minus 25; e.g. a 60-pixel label gives 35, which
        // later widens both the button and the pane.
        this.setButtonBuffer(Minecraft.func_71410_x().field_71466_p.func_78256_a(label) - 25);
        this.setHorizontalAlignment(DrawUtil.HAlign.Left);
    }

    @Override
    public void setItems(List<DropDownItem> items) {
        this.items = items;
        // The pane width must be known before the ScrollPaneScreen is created, because the screen
        // takes it as an argument.
        paneWidth = getPaneWidth();
        // func_230998_h_ recomputes the width from the label and stores it, so the button width
        // matches the current label.
        this.field_230688_j_ = func_230998_h_();
        paneScreen = new ScrollPaneScreen(this, items, paneWidth, getPaneHeight(), getX(), getPanelLocation());
        paneScreen.setRenderSolidBackground(renderSolidBackground);
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTicks);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        int imageX = getX() + 5;

        // By default the icon sits 5 pixels in from the left edge; with left alignment it moves to
        // 10 pixels before where the label text starts, measured back from the right edge.
        if (horizontalAlignment == DrawUtil.HAlign.Left) {
            imageX = getRightX() - WIDTH_PAD / 2 - this.fontRenderer.func_78256_a(this.func_230458_i_().getString()) - 10;
        }

        // At a scale of 0.25 the icon is centred vertically by subtracting a quarter of its height
        // over 2; alpha is 0.8 and rotation applies only while visible, otherwise alpha is 1 and
        // rotation 0.
        DrawUtil.drawClampedImage(ctx, this.glyphIcon, this.getLabelColor(), this.visible ? 0.8f : 1,
                imageX,
                getMiddleY() - ((TextureAccess) glyphIcon).journeymap$getHeight() * 0.25f / 2.0F,
                0.25f, this.visible ? this.rotation : 0);
        if (selected instanceof ImageDropDownItem) {
            ImageDropDownItem item = (ImageDropDownItem) selected;
            // A selected image item is centred in the button.
            item.renderImage(poseStack, getCenterX() - (item.func_230998_h_() >> 1), getY() + (this.field_230689_k_ >> 1) - (item.func_238483_d_() >> 1));
        }
    }

    @Override
    public int func_230998_h_() {
        // Both sets and returns the width, e.g. 60 pixels of text with a padding of 35 gives 105.
        this.field_230688_j_ = this.fontRenderer.func_78256_a(this.func_230458_i_().getString()) + this.buttonBuffer + 10;
        return this.field_230688_j_;
    }

    public int getPaneWidth() {
        int paneWidth = 0;
        if (this.items != null) {
            FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
            for (DropDownItem item : this.items) {
                // Each item needs its label width plus the padding plus 10, and the widest one
                // wins; the padding is then added once more, so a widest label of 50 with padding
                // 35 gives 95 + 35 = 130. An empty list gives just the padding.
                paneWidth = Math.max(paneWidth, fontRenderer.func_78256_a(getLabel(item)) + this.buttonBuffer + 10);
            }
            return paneWidth + this.buttonBuffer;
        } else {
            // With no items set, the pane falls back to the button's current width.
            return field_230688_j_;
        }
    }

    @Override
    public int func_238483_d_() {
        return this.field_230689_k_;
    }

    public void setMatchPaneWidth(boolean matchPaneWidth) {
        this.matchPaneWidth = matchPaneWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
