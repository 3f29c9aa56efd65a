/*
 * Draws a centred label at a scale of 1 / factor and sizes its box to match. The factor is read
 * from the supplier on every call, so it can change between frames. Width and height are each the
 * larger of the stored minimum and the text's size divided by the factor.
 */
package journeymap.client.ui.component.widgets;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.DoubleSupplier;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

public class UnscaledStringWidget extends StringWidget
{
    private final DoubleSupplier scaleFactorSupplier;

    public UnscaledStringWidget(int minWidth, int minHeight, ITextComponent message, FontRenderer font, DoubleSupplier scaleFactorSupplier) {
        super(minWidth, minHeight, message, font);
        this.scaleFactorSupplier = scaleFactorSupplier;
    }

    @Override
    public int func_230998_h_() {
        // With factor 2, a minimum width of 10 and text 40 wide, the width is max(10, round(40 /
        // 2)) = 20.
        return Math.max(super.field_230688_j_, (int) Math.round(getFont().func_238414_a_(func_230458_i_()) / scaleFactorSupplier.getAsDouble()));
    }

    @Override
    public int func_238483_d_() {
        // With factor 2, the height is max(minimum height, round(4.5)) = max(minimum height, 5),
        // since Math.round rounds 4.5 up.
        return Math.max(super.field_230689_k_, (int)Math.round(9 / scaleFactorSupplier.getAsDouble()));
    }

    @Override
    public UnscaledStringWidget setColor(int color) {
        super.setColor(color);
        return this;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        double scale = 1d / scaleFactorSupplier.getAsDouble();
        final RenderContext ctx = RenderBackends.get().context(poseStack);
        // The text is flattened with getString and anchored at the box's centre with centre and
        // middle alignment.
        DrawUtil.drawLabel(ctx, func_230458_i_().getString(), getX() + func_230998_h_() / 2, getY() + func_238483_d_() / 2,
                DrawUtil.HAlign.Center, DrawUtil.VAlign.Middle, 0, 0,
                getColor(), field_230695_q_, scale, true);
    }
}
