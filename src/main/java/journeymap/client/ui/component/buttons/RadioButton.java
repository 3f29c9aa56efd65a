package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.client.ui.component.widgets.ColoredImageWidget;

import net.minecraft.util.ResourceLocation;

/**
 * A round selector of a group in which one is on; pressing it hands it to its IPressable, which
 * sets the states of the group.
 */
public class RadioButton extends Button {
    private static final int FRAME_COLOR = 0xA0A0A0;
    private static final int FRAME_COLOR_HOVER = 0xFFFFFF;
    private static final int DOT_COLOR = 0xFFFFFF;

    protected boolean state;

    public RadioButton(int width, int height, boolean state, IPressable onPress) {
        // No label text; a width or height of 0 falls back as Button does.
        super(width, height, "", onPress);
        this.state = state;
    }

    /**
     * Changes only the look; it does not press the button or touch the rest of the group.
     */
    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Draws a framed box with a dot in it while the button is on.
     */
    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        int x = getX();
        int y = getY();
        int width = field_230688_j_;
        int height = field_230689_k_;
        // The hover frame shows only while the button is enabled.
        int frame = isEnabled() && isHoveredOrFocused() ? FRAME_COLOR_HOVER : FRAME_COLOR;
        // Three layers: the frame colour fills the bounds, colour 0 one pixel in, and the dot two
        // pixels in. A 10 by 10 button gets an 8 by 8 inner box and a 6 by 6 dot.
        DrawUtil.drawRectangle(ctx, x, y, width, height, frame, 1f);
        DrawUtil.drawRectangle(ctx, x + 1, y + 1, width - 2, height - 2, 0, 1f);
        if (state) {
            DrawUtil.drawRectangle(ctx, x + 2, y + 2, width - 4, height - 4, DOT_COLOR, 1f);
        }
    }

    /**
     * A radio button shown next to an image of its value.
     */
    public static class ImageRadioButton extends RadioButton {
        protected final ResourceLocation value;
        protected final int textureWidth;
        protected final int textureHeight;
        private LayoutElement imageWidget;

        public ImageRadioButton(int width, int height, int textureWidth, int textureHeight, ResourceLocation value, boolean selected, IPressable onPress) {
            super(width, height, selected, onPress);
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.value = value;
        }

        /**
         * The image of the value, at the texture size given, made on first use.
         */
        public LayoutElement getImageWidget() {
            if (imageWidget == null) {
                // Made once; it draws the texture at the size given to the constructor.
                imageWidget = ColoredImageWidget.texture(textureWidth, textureHeight, TextureCache.getTexture(value), textureWidth, textureHeight, 0xFFFFFF, false);
            }
            return imageWidget;
        }
    }
}
