/*
 * Slider that edits an IntegerField by mapping its integer range onto a 0 to 1 track fraction and
 * rounding back to whole numbers. A press while enabled starts a drag, drag events set the value
 * from the mouse position, and release saves the field and ends the drag; key presses step by one.
 * setValue clamps to the field's own limits and writes only on change. It saves at once unless a
 * drag is in progress. Click listeners hear about a press, drag step, key step and release.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.Constants;
import journeymap.client.ui.component.IConfigFieldHolder;
import journeymap.common.properties.config.IntegerField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

/**
 * IntSlider button that alters a config property.
 */
public class IntSliderButton extends AbstractSliderButton implements IConfigFieldHolder<IntegerField>, SliderButton {
    public String prefix = "";
    public boolean dragging = false;
    public int minValue = 0;
    public int maxValue = 0;
    public String suffix = "";
    public boolean drawString = true;
    IntegerField field;

    public IntSliderButton(IntegerField field, String prefix, final String suf) {
        this(field, prefix, suf, true);
    }

    public IntSliderButton(IntegerField field, String prefix, final String suf, boolean drawStr) {
        super(field, prefix);
        this.minValue = field.getMinValue();
        this.maxValue = field.getMaxValue();
        this.prefix = prefix;
        this.suffix = suf;
        this.field = field;
        this.drawString = drawStr;
        this.setValue(field.get());
        super.disabledLabelColor = 0x404040;
    }

    @Override
    protected void func_230441_a_(MatrixStack poseStack, Minecraft mc, int mouseX, int mouseY) {
        super.func_230441_a_(poseStack, mc, mouseX, mouseY);
    }

    @Override
    public boolean func_231045_a_(final double mouseX, final double mouseY, final int button, final double mouseDX, final double mouseDY) {
        if (this.field_230694_p_ && this.isEnabled() && this.func_231047_b_(mouseX, mouseY) && dragging) {
            // Uses the same 4-pixel margin mapping as setValueFromMouse: getX() 100 and
            // field_230688_j_ 108 put mouseX 154 at fraction 0.5.
            this.setSliderValue((mouseX - (this.getX() + 4)) / (float) (this.field_230688_j_ - 8));
            if (clickListeners != null) {
                checkClickListeners();
            }
            return true;
        }
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        setSliderValue((mouseX - (this.getX() + 4)) / (float) (this.field_230688_j_ - 8));
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // A disabled slider neither starts a drag nor changes its value on a press.
        if (this.mouseOver(mouseX, mouseY) && this.isEnabled()) {
            dragging = true;
            setValueFromMouse(mouseX);
            checkClickListeners();
            return true;
        }
        return false;
    }

    @Override
    public double getSliderValue() {
        // Multiplying by 1.0 makes the division floating point, so a value of 3 in 0 to 10 gives
        // 0.3; an empty range gives NaN or infinity rather than an ArithmeticException.
        return (field.get() - minValue * 1.0) / (maxValue - minValue);
    }

    public void setSliderValue(double sliderValue) {
        if (sliderValue < 0.0) {
            sliderValue = 0;
        }
        if (sliderValue > 1.0) {
            sliderValue = 1.0;
        }
        // The clamped fraction is scaled and rounded to the nearest integer: 0.46 over 0 to 10
        // gives 4.6, which rounds to 5.
        setValue((int) Math.round(sliderValue * (maxValue - minValue) + minValue));
    }

    @Override
    public void updateLabel() {
        if (drawString) {
            // A custom message from the field replaces the prefix, value and suffix text.
            if (field.hasCustomMessage()) {
                this.func_238482_a_(Constants.getStringTextComponent(field.getCustomMessage()));
            } else {
                this.func_238482_a_(Constants.getStringTextComponent(prefix + field.get() + suffix));
            }
        }
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int mouseButton) {
        if (dragging) {
            dragging = false;
            // Saves once at release for all the unsaved changes made while dragging.
            this.field.save();
            checkClickListeners();
        }
        return super.func_231048_c_(mouseX, mouseY, mouseButton);
    }

    @Override
    public int getFitWidth(FontRenderer fr) {
        // Sizes the button for the wider of the two range-end labels.
        int max = fr.func_78256_a(prefix + minValue + suffix);
        max = Math.max(max, fr.func_78256_a(prefix + maxValue + suffix));
        return max + WIDTH_PAD;
    }


    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier) {
        if (this.isEnabled()) {
            // Left arrow or minus
            if (key == 263 || key == 45) {
                setValue(Math.max(minValue, getValue() - 1));
                if (clickListeners != null) {
                    checkClickListeners();
                }
                return true;
            } else if (key == 262 || key == 61) {
                // Right arrow or equals
                setValue(Math.min(maxValue, getValue() + 1));
                if (clickListeners != null) {
                    checkClickListeners();
                }
                return true;
            }
        }
        return false;
    }

    public int getValue() {
        return this.field.get();
    }

    public void setValue(int value) {
        // Clamps against the field's own limits, not the public minValue and maxValue, which only
        // copy those limits at construction.
        value = Math.min(value, this.field.getMaxValue());
        value = Math.max(value, this.field.getMinValue());
        // Writes and saves only on an actual change; the label is refreshed either way.
        if (this.field.get() != value) {
            this.field.set(value);
            if (!dragging) {
                this.field.save();
            }
        }
        this.updateLabel();
    }

    @Override
    public void refresh() {
        // Re-applies the stored value so it is re-clamped and the label rebuilt.
        this.setValue(this.field.get());
    }

    @Override
    public IntegerField getConfigField() {
        return field;
    }
}
