/*
 * Builds a small image widget that starts inactive, can be placed by a layout and can show a
 * wrapped tooltip. The abstract base supplies the hit test, the position accessors and tooltip
 * wrapping. The nested Image class holds the texture, a tint colour and an optional outline. The
 * texture factory creates an Image at the origin, and the layout then moves it with setPosX and
 * setPosY.
 */
package journeymap.client.ui.component.widgets;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import journeymap.client.cartography.color.RGB;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.opengl.GL11;

public abstract class ColoredImageWidget extends Widget implements LayoutElement, TooltipProvider {

    /**
     * Width the tooltip text is wrapped to, so a longer tooltip splits into several lines.
     */
    private static final int TOOLTIP_WIDTH = 200;
    private ITextComponent tooltip;
    /**
     * Clears the flag that isActive reports, so every widget of this type starts inactive.
     */
    ColoredImageWidget(int x, int y, int width, int height) {
        super(x, y, width, height, StringTextComponent.field_240750_d_);
        field_230693_o_ = false;
    }

    public void setTooltip(ITextComponent tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public List<IReorderingProcessor> getWrappedTooltip() {
        // A missing tooltip gives an empty list rather than null, so callers can iterate the
        // result directly.
        if (tooltip == null) return Collections.emptyList();
        return Minecraft.func_71410_x().field_71466_p.func_238425_b_(tooltip, TOOLTIP_WIDTH);
    }

    /**
     * The Image is created at (0, 0), and its color argument is normalised by the Image
     * constructor.
     */
    public static ColoredImageWidget texture(int width, int height, DynamicTexture texture, int textureWidth, int textureHeight ,int color, boolean blur) {
        return new Image(0, 0, width, height, texture, textureWidth, textureHeight, color, blur);
    }

    /**
     * Left empty, so nothing is played through the sound handler for this widget.
     */
    @Override
    public void func_230988_a_(SoundHandler handler) { }

    public boolean isActive() {
        return field_230693_o_;
    }

    @Override
    public boolean func_231047_b_(double mouseX, double mouseY) {
        // The box is half-open: with x = 10 and width 16, mouseX 10 is a hit and 26 is a miss.
        // field_230694_p_ must also be true for any hit.
        return field_230694_p_ && mouseX >= getX() && mouseX < (getX() + field_230688_j_) && mouseY >= getY() && mouseY < (getY() + field_230689_k_);
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        consumer.accept(this);
    }

    @Override
    public int getX() {
        return field_230690_l_;
    }

    @Override
    public int getY() {
        return field_230691_m_;
    }

    /**
     * The setters write Widget's own position fields, so getX, getY, the hit test and rendering
     * all see the new position together.
     */
    @Override
    public void setPosX(int x) {
        this.field_230690_l_ = x;
    }

    @Override
    public void setPosY(int y) {
        this.field_230691_m_ = y;
    }

    public abstract void setColor(int color);

    public abstract int getColor();

    public abstract void setOutline(boolean outline);

    public abstract void setOutlineColor(int outlineColor);

    /**
     * Draws a DynamicTexture tinted by color, optionally framed by a one-pixel outline in
     * outlineColor.
     */
    public static class Image extends ColoredImageWidget {

        private final int textureWidth, textureHeight;
        private DynamicTexture texture;
        private int color;
        private final boolean blur;
        private boolean outline = false;
        /**
         * Starts at -1, with all bits set, and is read only when outline is true.
         */
        protected int outlineColor = -1;

        public Image(int x, int y, int width, int height, DynamicTexture texture, int textureWidth, int textureHeight, int color, boolean blur) {
            super(x, y, width, height);
            this.texture = texture;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            // The incoming color goes through RGB.floats with 255 and back through RGB.toInteger
            // before it is stored, whereas setColor stores its argument as given.
            this.color = RGB.toInteger(RGB.floats(color, 255f));
            this.blur = blur;
        }

        @Override
        public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
            final RenderContext ctx = RenderBackends.get().context(poseStack);
            // The outline is drawn before the texture, so the quad covers the rectangle's interior
            // and leaves a one-pixel border around the box.
            if (outline) {
                drawOutline(ctx, mouseX, mouseY, partialTick);
            }
            // The whole texture is drawn over the widget's box, the same box as its hit test and
            // outline.
            DrawUtil.drawQuad(ctx, getTexture(), color, 1f, getX(), getY(),
                    func_230998_h_(), func_238483_d_(),
                    0.0D, 0.0D,
                    1.0D, 1.0D,
                    0d, false, true,
                    GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
                    false, blur);
        }

        protected void drawOutline(RenderContext ctx, int mouseX, int mouseY, float partialTick) {
            // Starts one pixel up and to the left and is two pixels larger each way: a 16x16
            // widget at (10, 10) gets an 18x18 rectangle at (9, 9).
            DrawUtil.drawRectangle(ctx, getX() - 1, getY() - 1, func_230998_h_() + 2, func_238483_d_() + 2, outlineColor, 1f);
        }

        @Override
        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public int getColor() {
            return color;
        }

        @Override
        public void setOutline(boolean outline) {
            this.outline = outline;
        }

        @Override
        public void setOutlineColor(int outlineColor) {
            this.outlineColor = outlineColor;
        }

        /**
         * Render reads the texture through this method, so a subclass can supply a different
         * texture by overriding it.
         */
        protected DynamicTexture getTexture() {
            return texture;
        }

        /**
         * The new texture is used from the next render on; this method does not release the old
         * one.
         */
        public void setTexture(DynamicTexture texture) {
            this.texture = texture;
        }
    }
}
