/*
 * Draws a checkbox: a textured square, a glyph inside it when toggled, and an optional label to
 * its right. A click inside its bounds or one of three keys flips its toggled state. When the box
 * is built with a BooleanField, that field's enabled attribute is copied onto the button at the
 * start of every draw. The constructor fits the width to the label plus the box, and
 * setDrawText(false) shrinks the width to the box alone.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.ui.GuiUtils;
import journeymap.common.properties.config.BooleanField;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;

/**
 * CheckBox button which alters a config property.
 */
public class CheckBox extends BooleanPropertyButton {
    public int boxWidth = 11;
    String glyph = "✔";
    boolean drawText = true;

    public CheckBox(String label, boolean checked, IPressable pressable) {
        // No field is bound here, so drawing skips the enabled sync; the checked state is applied
        // after the chained constructor has run.
        this(label, null, pressable);
        this.toggled = checked;
    }

    public CheckBox(String label, BooleanField field, IPressable pressable) {
        super(label, label, field, pressable);
        setHeight(fontRenderer.field_78288_b + 2);
        this.func_230991_b_(getFitWidth(fontRenderer));
    }

    public CheckBox(String label, boolean checked) {
        this(label, checked, emptyPressable());
    }

    public CheckBox(String label, BooleanField field) {
        this(label, field, emptyPressable());
    }

    @Override
    public int getFitWidth(FontRenderer fr) {
        // Adds the box and, when the label is drawn, a 2-pixel gap: a parent width of 50 gives 63
        // with text and 61 without.
        return super.getFitWidth(fr) + boxWidth + (drawText ? 2 : 0);
    }

    @Override
    public void func_230431_b_(final MatrixStack poseStack, final int mouseX, final int mouseY, final float ticks) {

        if (booleanField != null && booleanField.hasEnabledAttribute()) {
            this.setEnabled(booleanField.isEnabled());
        }
        if (this.field_230694_p_) {
            this.setHovered(this.isEnabled() && mouseX >= this.getX() && mouseY >= this.getY() && mouseX < this.getX() + this.field_230688_j_ && mouseY < this.getY() + this.field_230689_k_);
            // Centres the box vertically with integer division: a field_230689_k_ of 15 or 16 both
            // give an offset of 2 for the 11-pixel box.
            int yoffset = (this.field_230689_k_ - boxWidth) / 2;
            GuiUtils.drawContinuousTexturedBox(poseStack, Widget.field_230687_i_, this.getX(), this.getY() + yoffset, 0, 46, boxWidth, boxWidth, 200, 20, 2, 3, 2, 2, 0.0F);
            this.func_231045_a_(mouseX, mouseY, 0, this.getX(), this.getY());
            int color = 0xE0E0E0;

            // Colour precedence is hover or focus, then disabled, then an explicit labelColor,
            // then a non-zero active colour, else the default.
            if (this.isHoveredOrFocused()) {
                color = 0xFFFFA0;
            } else if (!this.isEnabled()) {
                color = 0x404040;
            } else if (labelColor != null) {
                color = labelColor;
            } else if (this.getActiveColor() != 0) {
                color = this.getActiveColor();
            }

            int labelPad = 4;

            if (toggled) {
                this.func_238471_a_(poseStack, this.fontRenderer, this.glyph, this.getX() + boxWidth / 2 + 1, this.getY() + 1 + yoffset, color);
            }
            if (drawText) {
                this.fontRenderer.func_243248_b(poseStack, this.func_230458_i_(), this.getX() + boxWidth + labelPad, this.getY() + 2 + yoffset, color);
            }
        }
    }

    public boolean isDrawText() {
        return drawText;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        // Passing true only sets the flag; the width is left as it is.
        if (!drawText) {
            this.field_230688_j_ = boxWidth;
        }
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (this.isEnabled() && this.field_230694_p_ && mouseX >= this.getX() && mouseY >= this.getY() && mouseX < this.getX() + this.field_230688_j_ && mouseY < this.getY() + this.field_230689_k_) {
            toggle();
        }
        // The parent's result is returned whether or not the toggle happened.
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier) {
        // Enter, space, keypad enter
        if (this.isEnabled() && this.field_230694_p_ && (key == 257 || key == 32 || key == 335)) {
            toggle();
            return true;
        }
        // Other keys are not passed to the parent, so they report as unhandled.
        return false;
    }
}
