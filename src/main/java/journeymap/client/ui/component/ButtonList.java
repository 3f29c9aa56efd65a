package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.gui.FontRenderer;

/**
 * Buttons handled as one row: sized, styled, shown, placed and drawn together.
 */
public class ButtonList extends ArrayList<Button> {

    public ButtonList(Button... buttons) {
        super(Arrays.asList(buttons));
    }

    /**
     * The buttons, each one of the mod's, in order.
     */
    public ButtonList(List<net.minecraft.client.gui.widget.button.Button> buttons) {
        // Every element must be the mod's Button; any other widget makes the cast throw.
        buttons.forEach(button -> add((Button) button));
    }

    public void setHeights(int height) {
        forEach(button -> button.setHeight(height));
    }

    public void fitWidths(FontRenderer fontRenderer) {
        forEach(button -> button.fitWidth(fontRenderer));
    }

    public void setDefaultStyle(boolean defaultStyle) {
        forEach(button -> button.setDefaultStyle(defaultStyle));
    }

    /**
     * Whether the buttons take input, are shown and draw their background.
     */
    public void setOptions(boolean enabled, boolean visible, boolean drawBackground) {
        forEach(button -> {
            button.setEnabled(enabled);
            button.setVisible(visible);
            button.setDrawBackground(drawBackground);
        });
    }

    /**
     * The tallest button's height.
     */
    public int getHeight() {
        // An empty list gives 0.
        return stream().mapToInt(Button::func_238483_d_).max().orElse(0);
    }

    /**
     * Places the buttons in a row at this y, gap apart, from x: rightward in their order, or
     * leftward (the first one's right edge at x).
     */
    public ButtonList layoutHorizontal(int x, int y, boolean leftToRight, int gap) {
        for (Button button : this) {
            // Leftward, each button's right edge sits at x. For example, from x = 100 with widths
            // 20 and 30 and a gap of 4, the buttons land at 80 and 46.
            if (!leftToRight) {
                x -= button.func_230998_h_();
            }
            button.setPosX(x);
            button.setPosY(y);
            // Rightward, the same buttons land at 100 and 124.
            x += leftToRight ? button.func_230998_h_() + gap : -gap;
        }
        return this;
    }

    public void draw(MatrixStack poseStack, int mouseX, int mouseY) {
        // The row is drawn with partial ticks 0.
        forEach(button -> button.func_230430_a_(poseStack, mouseX, mouseY, 0));
    }
}
