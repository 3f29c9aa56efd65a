package journeymap.client.ui.component.dropdown;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;
import java.util.Objects;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureAccess;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.screens.ScrollPaneScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.text.StringTextComponent;

/**
 * A button that opens a pane of items to pick from, under the button (over it when there is no
 * room below). The picked item becomes the button's label and is handed to the button's
 * IPressable (the item's own action is not run).
 */
public class DropDownButton extends Button implements SelectableParent {
    private static final double GLYPH_SCALE = 0.25;
    /**
     * Degrees the glyph is turned while the pane is open.
     */
    private static final double OPEN_ROTATION = 180;

    protected List<DropDownItem> items;
    protected DropDownItem selected;
    protected ScrollPaneScreen paneScreen;
    protected int paneWidth;
    protected int buttonBuffer;
    protected boolean scaleButtonWidth = true;
    protected boolean renderSolidBackground;
    protected DynamicTexture glyphIcon = TextureCache.getTexture(TextureCache.ARROW_GLYPH);
    protected double rotation = OPEN_ROTATION;
    /** Whether the pane is open. */
    protected boolean visible;

    public DropDownButton(String label, IPressable onPress) {
        super(label, onPress);
    }

    /**
     * Sets the items; the pane (made when it opens) is as wide as the widest item or the button.
     */
    public void setItems(List<DropDownItem> items) {
        this.items = items;
        // Starts from the button's width at this time, so the pane is never narrower than that.
        // Widening the button later does not widen the pane.
        int width = func_230998_h_();
        for (DropDownItem item : items) {
            // Measured through getLabel, so an override changes the pane width too.
            width = Math.max(width, fontRenderer.func_78256_a(getLabel(item)) + WIDTH_PAD);
        }
        this.paneWidth = width;
    }

    /**
     * Makes the item the selection: it becomes the label, and it is handed to the IPressable.
     */
    @Override
    public void setSelected(DropDownItem item) {
        this.selected = item;
        func_238482_a_(new StringTextComponent(getLabel(item)));
        // True by default, so the button then resizes to the label of the picked item.
        if (scaleButtonWidth) {
            fitWidth(fontRenderer);
        }
        // The item itself is handed to the IPressable, not this button.
        field_230697_t_.onPress(item);
    }

    public DropDownItem getSelected() {
        return selected;
    }

    /**
     * Selects the item whose id's string is this id (null: the item with no id); nothing when
     * there is none.
     */
    public void setSelectedId(String id) {
        if (items == null) {
            return;
        }
        for (DropDownItem item : items) {
            // The first match wins; an item with a null id matches only a null id.
            if (Objects.equals(id, item.getId() == null ? null : item.getId().toString())) {
                setSelected(item);
                return;
            }
        }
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

    /**
     * The label with its padding and the buffer.
     */
    @Override
    public int getFitWidth(FontRenderer fr) {
        // The buffer is also counted by fitWidth, but not in the width the constructor measures.
        return super.getFitWidth(fr) + buttonBuffer;
    }

    /**
     * The height of all the items, kept inside the screen.
     */
    public int getPaneHeight() {
        int height = 0;
        if (items != null) {
            for (DropDownItem item : items) {
                height += item.func_238483_d_();
            }
        }
        // Never taller than the screen less 4, and never negative. Items 300 high on a 240 screen
        // give 236.
        return Math.min(height, Math.max(0, screenHeight() - 4));
    }

    /**
     * Where the pane opens: its top y, under the button when it fits there, else over it.
     */
    public int getPanelLocation() {
        int below = getBottomY();
        // Button bottom 200, pane 60, screen 240: 260 does not fit, so the pane opens at the
        // button's top y minus 60, but never above 0.
        if (below + getPaneHeight() <= screenHeight()) {
            return below;
        }
        return Math.max(0, getY() - getPaneHeight());
    }

    private static int screenHeight() {
        return Minecraft.func_71410_x().func_228018_at_().func_198087_p();
    }

    /**
     * Opens the pane at the button's current place; pressing the button while it is open closes
     * it.
     */
    @Override
    public void func_230930_b_() {
        // With no items, pressing does nothing.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The pane is open while it is the current screen; pressing again closes it instead of
        // opening a second one.
        if (paneScreen != null && Minecraft.func_71410_x().field_71462_r == paneScreen) {
            paneScreen.popLayer();
            return;
        }
        // A new pane each time, so it picks up the current items, size and button position.
        paneScreen = new ScrollPaneScreen(this, items, paneWidth, getPaneHeight(), getX(), getPanelLocation());
        paneScreen.setRenderSolidBackground(renderSolidBackground);
        paneScreen.display();
    }

    /**
     * The button, then its glyph: right of a centred or left-aligned label, left of a
     * right-aligned one.
     */
    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // Worked out every frame from the current screen, so closing the pane any way resets the
        // glyph.
        visible = paneScreen != null && Minecraft.func_71410_x().field_71462_r == paneScreen;
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTicks);
        // The glyph is drawn at a quarter of its texture size.
        double glyphWidth = glyphIcon.func_195414_e().func_195702_a() * GLYPH_SCALE;
        double glyphX = horizontalAlignment == DrawUtil.HAlign.Left
                ? getRightX() - WIDTH_PAD / 2 - fontRenderer.func_78256_a(func_230458_i_().getString()) - 10
                : getRightX() - WIDTH_PAD / 2 - glyphWidth;
        // Centred vertically on the button.
        double glyphY = getMiddleY() - ((TextureAccess) glyphIcon).journeymap$getHeight() * GLYPH_SCALE / 2;
        // While open, the glyph is dimmed to 0.8 and turned by rotation.
        DrawUtil.drawClampedImage(RenderBackends.get().context(poseStack), glyphIcon, getLabelColor(), visible ? 0.8f : 1f, glyphX, glyphY, (float) GLYPH_SCALE, visible ? rotation : 0);
    }
}
