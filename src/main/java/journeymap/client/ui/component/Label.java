/*
 * Shows a fixed, non-interactive line of translated text, built on the button component. The
 * constructor resolves the text once from the translation key and its arguments, hides the
 * background and frame, disables the control, sets every label colour to the same grey, and passes
 * the width on. Rendering picks an anchor x from the horizontal alignment and hands the text to
 * DrawUtil.drawLabel, vertically centred.
 */
package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.Constants;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.gui.FontRenderer;

/**
 * Label Button.
 */
public class Label extends Button
{
    /**
     * Defaults to Left. It chooses the anchor x and is also the alignment passed to drawLabel.
     */
    private DrawUtil.HAlign hAlign = DrawUtil.HAlign.Left;

    /**
     * Instantiates a new Label.
     *
     * @param width       the width
     * @param translation the translation key of the display string
     */
    public Label(int width, String translation, Object... labelArgs)
    {
        super(Constants.getString(translation, labelArgs));
        setDrawBackground(false);
        setDrawFrame(false);
        // Disabled, so the label acts as static text rather than a clickable control.
        setEnabled(false);
        setLabelColors(0xc0c0c0, 0xc0c0c0, 0xc0c0c0);
        this.func_230991_b_(width);
    }

    @Override
    public int getFitWidth(FontRenderer fr)
    {
        // Measures the current message with the label's own fontRenderer field; the fr argument is
        // not used.
        return fontRenderer.func_78256_a(this.func_230458_i_().getString());
    }

    /**
     * Left empty, so fitting never changes the width this label was given.
     */
    @Override
    public void fitWidth(FontRenderer fr)
    {
        // noop
    }

    public void setHAlign(DrawUtil.HAlign hAlign)
    {
        this.hAlign = hAlign;
    }

    @Override
    public void func_230431_b_(MatrixStack stack, int x, int y, float partialTicks)
    {
        int labelX;
        // Left anchors at the right edge and Right anchors at the left edge. Any other alignment
        // anchors at the centre.
        switch (hAlign)
        {
            case Left:
                labelX = this.getRightX();
                break;
            case Right:
                labelX = this.getX();
                break;
            default:
                labelX = this.getCenterX();
                break;
        }

        RenderContext ctx = RenderBackends.get().context(stack);
        DrawUtil.drawLabel(ctx, this.func_230458_i_().getString(), labelX, getMiddleY(), hAlign, DrawUtil.VAlign.Middle,
                null, 0f, labelColor, 1f, 1d, drawLabelShadow);

    }
}
