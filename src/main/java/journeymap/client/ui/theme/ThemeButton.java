/*
 * Builds a square toolbar button on OnOffButton, which keeps its two labels and toggled flag. The
 * constructors fix the square's size and optionally set a tooltip. The render method then draws a
 * fill whose colour follows the hover, enabled and toggled state, and draws the icon texture inset
 * by a margin. Tooltip lines come from the button's own tooltip when one is set, else from its
 * current message wrapped to the tooltip width.
 */
package journeymap.client.ui.theme;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.OnOffButton;

import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A toolbar button of the map screens, with its theme and icon, and a label for each of its two
 * states; it starts off. It is a square showing its icon (lit while on), its label its tooltip
 * unless it has one of its own.
 */
public class ThemeButton extends OnOffButton implements IThemeButton {
    private static final int SIZE = 20;
    private static final int ICON_MARGIN = 2;
    private static final int TOOLTIP_WIDTH = 200;
    private static final int FILL_COLOR = 0x202020;
    private static final int FILL_COLOR_ON = 0x405080;
    private static final int FILL_COLOR_HOVER = 0x606060;

    protected final Theme theme;
    protected final ResourceLocation icon;

    /**
     * A null tooltip sets none, so getWrappedTooltip falls back to wrapping the button's label.
     */
    public ThemeButton(Theme theme, String labelOn, String labelOff, ResourceLocation icon, @Nullable String tooltip, IPressable onPress) {
        super(labelOn, labelOff, false, onPress);
        this.theme = theme;
        this.icon = icon;
        func_230991_b_(SIZE);
        setHeight(SIZE);
        if (tooltip != null) {
            setTooltip(tooltip);
        }
    }

    /**
     * One label serves both states, with no tooltip.
     */
    public ThemeButton(Theme theme, String label, ResourceLocation icon, IPressable onPress) {
        this(theme, label, label, icon, null, onPress);
    }

    @Override
    public List<IReorderingProcessor> getWrappedTooltip() {
        return tooltip != null ? super.getWrappedTooltip() : fontRenderer.func_238425_b_(func_230458_i_(), TOOLTIP_WIDTH);
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // Hover colour wins only while the button is enabled; a hovered but disabled toggled
        // button shows FILL_COLOR_ON, so its state stays visible.
        int fill = isHoveredOrFocused() && isEnabled() ? FILL_COLOR_HOVER : toggled ? FILL_COLOR_ON : FILL_COLOR;
        DrawUtil.drawRectangle(ctx, getX(), getY(), field_230688_j_, field_230689_k_, fill, 0.8f);
        // The icon is inset on every side: at the 20-pixel size it is drawn from x+2, y+2 at 16 by
        // 16, tinted by getActiveColor.
        DrawUtil.drawQuad(ctx, TextureCache.getTexture(icon), getActiveColor(), 1f, getX() + ICON_MARGIN, getY() + ICON_MARGIN,
                field_230688_j_ - 2 * ICON_MARGIN, field_230689_k_ - 2 * ICON_MARGIN, false, 0);
    }
}
