/*
 * Base for popups drawn over other screens: it dims the whole display, draws a padded panel behind
 * a vertical layout of widgets, and then draws the content and any hovered tooltip. Subclasses add
 * their widgets to layout while building and then call repositionElements, which arranges the
 * layout and centres it. The panel is sized from the layout, so it follows the position and size
 * that call produced.
 */
package journeymap.client.ui.component.screens;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import journeymap.api.v2.client.ui.component.LayeredScreen;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.GuiUtils;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.LinearLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

public abstract class AbstractPopupScreen extends LayeredScreen {
    /**
     * Space between the layout's edges and the panel's edges on all four sides.
     */
    protected static final int PANEL_PADDING = 18;
    protected static final int CONTENT_SPACING = 6;
    private static final int DIM_TOP = 0xC0101010;
    private static final int DIM_BOTTOM = 0xD0101010;

    protected LinearLayout layout = LinearLayout.vertical(CONTENT_SPACING);

    protected AbstractPopupScreen(final ITextComponent title) {
        super(title);
    }

    /**
     * Each init (the popup shown again after a screen opened over it, or resized) builds its
     * content into a new layout.
     */
    @Override
    public void func_231158_b_(final Minecraft minecraft, final int width, final int height) {
        // Resetting before the super call drops the previous children, so a rebuild does not add a
        // second copy of every widget.
        this.layout = LinearLayout.vertical(CONTENT_SPACING);
        super.func_231158_b_(minecraft, width, height);
    }

    @Override
    protected void renderPopupScreen(final MatrixStack stack, final int mouseX, final int mouseY, final float partialTick) {
        super.renderPopupScreen(stack, mouseX, mouseY, partialTick);
        // Content is drawn after the parent's pass and tooltips come last, so a tooltip lies on
        // top of everything else.
        this.renderPopupContent(stack, mouseX, mouseY, partialTick);
        this.renderWidgetTooltips(stack, mouseX, mouseY);
    }

    protected void renderPopupContent(final MatrixStack stack, final int mouseX, final int mouseY, final float partialTick) {
    }

    protected void renderWidgetTooltips(final MatrixStack stack, final int mouseX, final int mouseY) {
        List<IReorderingProcessor> tooltip = null;
        // Only TooltipProvider widgets for which func_230449_g_() is true count. The first of
        // those with a non-empty wrapped tooltip wins, and a null or empty tooltip does not stop
        // the search.
        for (final Widget widget : this.field_230710_m_) {
            if (widget instanceof TooltipProvider) {
                if (!widget.func_230449_g_()) {
                    continue;
                }
                final List<IReorderingProcessor> wrapped = ((TooltipProvider) widget).getWrappedTooltip();
                if (wrapped != null && !wrapped.isEmpty()) {
                    tooltip = wrapped;
                    break;
                }
            }
        }

        if (tooltip != null) {
            this.func_238654_b_(stack, tooltip, mouseX, mouseY);
        }
    }

    @Override
    public void renderPopupScreenBackground(final MatrixStack poseStack, final int mouseX, final int mouseY, final float partialTick) {
        this.drawDimBackground(poseStack);
        // The panel extends the layout by PANEL_PADDING on each side: a layout at (100, 50) with
        // sizes 150 and 80 gives a panel at (82, 32) with sizes 186 and 116.
        this.drawPopupPanel(poseStack,
                this.layout.getX() - PANEL_PADDING, this.layout.getY() - PANEL_PADDING,
                this.layout.func_230998_h_() + PANEL_PADDING * 2, this.layout.func_238483_d_() + PANEL_PADDING * 2);
    }

    protected void drawPopupPanel(final MatrixStack poseStack, final int x, final int y, final int w, final int h) {
        GuiUtils.drawPopupPanel(poseStack, x, y, w, h);
    }

    protected void drawDimBackground(final MatrixStack poseStack) {
        DrawUtil.sizeDisplay(RenderBackends.get().context(poseStack), this.field_230708_k_, this.field_230709_l_);
        func_238468_a_(poseStack, 0, 0, this.field_230708_k_, this.field_230709_l_, DIM_TOP, DIM_BOTTOM);
    }

    protected void repositionElements() {
        // Arranging comes first so the layout's size is final before it is centred in the full
        // screen rectangle.
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, 0, 0, this.field_230708_k_, this.field_230709_l_);
    }
}
