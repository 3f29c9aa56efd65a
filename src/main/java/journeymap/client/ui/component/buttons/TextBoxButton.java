/*
 * Wraps a TextBox that is built lazily on first use and passes input, focus, visibility, text and
 * geometry calls to it, so the button acts as a text field. Until the box exists, width and height
 * live in this button's own fields, and the box is later built from them. Most getters call
 * getTextBox() and so create the box, but isHoveredOrFocused, func_230998_h_, func_230991_b_ and
 * func_238483_d_ check the field first and fall back to the stored values. Mouse press and drag go
 * to both the box and the superclass; other input events go only to the box.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;

import journeymap.client.ui.component.TextBox;

import net.minecraft.client.gui.FontRenderer;

public class TextBoxButton extends Button {

    protected TextBox textBox;
    protected Object text;
    private boolean isNumeric;
    private boolean negative;

    /**
     * Leaves text null, so a box built later takes its initial content from label.
     */
    public TextBoxButton(String text) {
        super(text);
    }

    public TextBoxButton(Object text, FontRenderer fontRenderer, int width, int height) {
        this(text, fontRenderer, width, height, false, false);
    }

    public TextBoxButton(Object text, FontRenderer fontRenderer, int width, int height, boolean isNumeric, boolean negative) {
        // text must be non-null here because toString() is called on it before anything else.
        super(width, height, text.toString());
        this.text = text;
        this.fontRenderer = fontRenderer;
        field_230688_j_ = width;
        field_230689_k_ = height;
        this.isNumeric = isNumeric;
        this.negative = negative;
    }

    protected TextBox getTextBox() {
        if (textBox == null) {
            // The box is 4 pixels shorter than the button, e.g. a height of 20 gives a box of 16.
            textBox = new TextBox(text == null ? label : text, fontRenderer, field_230688_j_, field_230689_k_ - 4, isNumeric, negative);
            // A minimum length of 1 is the default; setMinLength can replace it afterwards.
            textBox.setMinLength(1);
        }

        return textBox;
    }

    public String getText() {
        return getTextBox().func_146179_b();
    }

    public String getSelectedText() {
        return getTextBox().func_146207_c();
    }

    public void setResponder(Consumer<String> responder) {
        getTextBox().func_212954_a(responder);
    }

    public void setMinLength(int minLength) {
        getTextBox().setMinLength(minLength);
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // Passes the current getX() and getY() to the box on each call, so the box follows the
        // button if it has been moved since the last call.
        getTextBox().func_212952_l(getX());
        getTextBox().setPosY(getY());
        getTextBox().func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int mouseButton) {
        // Both the box and the superclass see the event, but only the superclass's result is
        // returned.
        getTextBox().func_231048_c_(mouseX, mouseY, mouseButton);
        return super.func_231048_c_(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double mouseDX, double mouseDY) {
        getTextBox().func_231045_a_(mouseX, mouseY, button, mouseDX, mouseDY);
        return super.func_231045_a_(mouseX, mouseY, button, mouseDX, mouseDY);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int mouseButton) {
        // The box is always given button 0, whatever mouseButton was.
        return getTextBox().func_231044_a_(mouseX, mouseY, 0);
    }

    @Override
    public boolean func_231042_a_(char typedChar, int modifiers) {
        return getTextBox().func_231042_a_(typedChar, modifiers);
    }

    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier) {
        return getTextBox().func_231046_a_(key, scanCode, modifier);
    }

    @Override
    public boolean func_230999_j_() {
        return getTextBox().func_230999_j_();
    }

    @Override
    public boolean isActive() {
        return getTextBox().isActive();
    }

    public void func_230996_d_(boolean focused) {
        getTextBox().func_230996_d_(focused);
    }

    @Override
    public boolean isHoveredOrFocused() {
        // Reads the field directly so that asking about hover or focus does not build the box.
        if (textBox != null) {
            return getTextBox().func_230449_g_() || getTextBox().func_230999_j_();
        } else {
            return false;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The visibility is set on both the box and the button so the two stay in step.
        getTextBox().func_146189_e(visible);
        super.setVisible(visible);
    }

    @Override
    public int getCenterX() {
        return getTextBox().getCenterX();
    }

    @Override
    public int getRightX() {
        return getTextBox().getRightX();
    }

    @Override
    public int getBottomY() {
        return getTextBox().getBottomY();
    }

    @Override
    public int getMiddleY() {
        return getTextBox().getMiddleY();
    }

    @Override
    public int func_230998_h_() {
        // Before the box exists, the stored width is returned without building it.
        if (textBox != null) {
            return getTextBox().func_230998_h_();
        } else return field_230688_j_;
    }

    @Override
    public void func_230991_b_(int width) {
        if (textBox != null) {
            getTextBox().func_230991_b_(width);
        }

        // The width is always stored, so a box built later starts with the latest width.
        this.field_230688_j_ = width;
    }

    @Override
    public int func_238483_d_() {
        if (textBox != null) {
            // Before the box exists, the stored height is returned without building it.
            return getTextBox().func_238483_d_();
        } else return field_230689_k_;
    }

    public void setText(String text) {
        getTextBox().func_146180_a(text);
    }
}
