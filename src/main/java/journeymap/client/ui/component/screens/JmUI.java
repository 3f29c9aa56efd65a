package journeymap.client.ui.component.screens;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.layouts.LinearLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.StringTextComponent;

/**
 * The base of the mod's full screens: a title, a content layout over a footer layout, the screens
 * to return to when it closes, and an optional background. A subclass builds its widgets into the
 * layouts in init (after calling super); once it has, their widgets are added to the screen and
 * placed by repositionElements.
 */
public abstract class JmUI extends Screen {
    private static final int TITLE_Y = 12;
    private static final int CONTENT_Y = 36;
    private static final int FOOTER_HEIGHT = 30;
    private static final int TITLE_COLOR = 0xFFFFFF;
    private static final int OUTLINE_COLOR = 0xC0C0C0;
    private static final int BACKGROUND_TOP = 0xC0101010;
    private static final int BACKGROUND_BOTTOM = 0xD0101010;

    /**
     * These are replaced on every func_231160_c_ call, so each build starts with empty layouts.
     */
    protected LinearLayout contentLayout = LinearLayout.vertical(4);
    protected LinearLayout footerLayout = LinearLayout.horizontal(4);
    /**
     * The screen pushed here is the first to be returned to. An empty stack means closing goes
     * back to the game.
     */
    protected final Deque<Screen> returnDisplayStack = new ArrayDeque<>();
    protected boolean renderBackground;

    public JmUI(String title, boolean renderBackground, Screen returnDisplay) {
        super(new StringTextComponent(title));
        this.renderBackground = renderBackground;
        if (returnDisplay != null) {
            returnDisplayStack.push(returnDisplay);
        }
    }

    /**
     * Builds the screen: the subclass's init, then the layouts' widgets added and placed.
     */
    @Override
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        // Super runs the subclass's building. The widgets are added only after that, so the
        // layouts already hold them.
        super.func_231158_b_(minecraft, width, height);
        contentLayout.visitWidgets(this::func_230480_a_);
        footerLayout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }

    /**
     * Starts the layouts afresh, for the subclass to fill.
     */
    @Override
    protected void func_231160_c_() {
        // New layouts are made so that widgets from an earlier build, such as before a resize, are
        // not kept.
        contentLayout = LinearLayout.vertical(4);
        footerLayout = LinearLayout.horizontal(4);
    }

    /**
     * Builds the screen again from scratch.
     */
    protected void rebuildWidgets() {
        // This does nothing before the screen has been given a Minecraft instance.
        if (field_230706_i_ != null) {
            func_231158_b_(field_230706_i_, field_230708_k_, field_230709_l_);
        }
    }

    /**
     * Arranges the layouts and places them: the content centred under the title, the footer
     * centred in the bar at the bottom.
     */
    protected void repositionElements() {
        contentLayout.arrangeElements();
        // The content is centred by integer division. A layout 101 wide on a 320-wide screen
        // starts at x = 109.
        contentLayout.setPosition((field_230708_k_ - contentLayout.func_230998_h_()) / 2, CONTENT_Y);
        footerLayout.arrangeElements();
        // The footer bar is the bottom FOOTER_HEIGHT pixels. On a 240-high screen, a 20-high
        // footer sits at 210 + 5 = 215.
        footerLayout.setPosition((field_230708_k_ - footerLayout.func_230998_h_()) / 2,
                field_230709_l_ - FOOTER_HEIGHT + (FOOTER_HEIGHT - footerLayout.func_238483_d_()) / 2);
    }

    /**
     * Closes this screen and opens the one it came from (or goes back to the game).
     */
    protected void closeAndReturn() {
        // With an empty stack this closes the usual way. Otherwise it pops and opens the next
        // screen directly.
        if (returnDisplayStack.peek() == null) {
            func_231175_as__();
        } else {
            UIManager.INSTANCE.open(returnDisplayStack.pop());
        }
    }

    /**
     * Escape: back to the screen this one came from, or to the game.
     */
    @Override
    public void func_231175_as__() {
        // Each close removes one screen from the stack, so repeated closes step back one screen at
        // a time.
        Screen returnDisplay = returnDisplayStack.poll();
        if (returnDisplay == null) {
            super.func_231175_as__();
        } else {
            UIManager.INSTANCE.open(returnDisplay);
        }
    }

    /**
     * Dims what is behind the screen.
     */
    public void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        func_238468_a_(poseStack, 0, 0, field_230708_k_, field_230709_l_, BACKGROUND_TOP, BACKGROUND_BOTTOM);
    }

    /**
     * The background when asked for, the title, the widgets, then the tooltip of the hovered
     * widget.
     */
    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        DrawUtil.sizeDisplay(ctx, field_230708_k_, field_230709_l_);
        if (renderBackground) {
            renderBackground(poseStack, mouseX, mouseY, partialTicks);
        }
        DrawUtil.drawLabel(ctx, field_230704_d_.getString(), field_230708_k_ / 2.0, TITLE_Y, DrawUtil.HAlign.Center, DrawUtil.VAlign.Below, null, 0f, TITLE_COLOR, 1f, 1, true);
        List<IReorderingProcessor> tooltip = null;
        for (Widget widget : field_230710_m_) {
            widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
            // Only the first visible, hovered widget with a tooltip supplies one. An empty list
            // counts as none, so a later widget can still supply it.
            if (tooltip == null && widget instanceof TooltipProvider && widget.field_230694_p_ && widget.func_230449_g_()) {
                List<IReorderingProcessor> lines = ((TooltipProvider) widget).getWrappedTooltip();
                tooltip = lines == null || lines.isEmpty() ? null : lines;
            }
        }
        if (tooltip != null) {
            // The tooltip is drawn after all the widgets so that it lies on top of them.
            func_238654_b_(poseStack, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Draws a one-pixel frame from x,y to x+width,y+height (both edges included).
     */
    protected void outline(MatrixStack poseStack, int x, int y, int width, int height) {
        // One is added so both far edges are drawn. From x = 10 with width 20, the frame covers
        // pixels 10 to 30, 21 in all.
        DrawUtil.drawFrame(RenderBackends.get().context(poseStack), x, y, width + 1, height + 1, OUTLINE_COLOR, 1f);
    }
}
