/*
 * Draws a menu-style button: a dark filled rectangle covering the button, with three thin,
 * semi-transparent horizontal bars drawn over it, spaced gap pixels apart.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;

public class ThreeLineButton extends Button {
    final int gap;
    /**
     * Static, so every instance uses the same fill colour.
     */
    protected static Integer background = new Color(20, 20, 20).getRGB();

    public ThreeLineButton(int gap, int width, int height, IPressable onPress) {
        super("", onPress);
        this.gap = gap;

        this.func_230991_b_(width);
        this.setHeight(height);
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        DrawUtil.drawRectangle(ctx, this.getX(), this.getY(), this.field_230688_j_, this.field_230689_k_, background, 1);
        // three horizontal bars, spaced by gap
        for (int i = 0; i < 3; i++) {
            // Each bar is inset 2 pixels on each side; e.g. with y 10 and gap 4, the bars sit at
            // 12, 16 and 20.
            DrawUtil.drawRectangle(ctx, this.getX() + 2, this.getY() + 2 + i * gap, field_230688_j_ - 4, 1, -1, .3f);
        }
    }
}
