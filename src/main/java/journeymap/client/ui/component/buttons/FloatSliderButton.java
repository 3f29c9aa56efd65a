/*
 * Slider that edits a FloatField by mapping the value between minValue and maxValue onto a 0 to 1
 * track fraction and back. A mouse press starts a drag, drag events move the value, and release
 * ends the drag; key presses step by incrementValue. Every change goes through setValue, which
 * rounds, clamps, writes the field and relabels. The field is saved at once, except while
 * dragging, when the save waits for release. Click listeners are notified after a press, drag
 * step, key step and release.
 */
package journeymap.client.ui.component.buttons;

import java.math.BigDecimal;

import journeymap.client.Constants;
import journeymap.client.ui.component.IConfigFieldHolder;
import journeymap.common.properties.config.FloatField;

import net.minecraft.client.gui.FontRenderer;

/**
 * FloatSliderButton button to alter a scalar field.
 */
public class FloatSliderButton extends AbstractSliderButton implements IConfigFieldHolder<FloatField>, SliderButton {
    public String prefix = "";
    public boolean dragging = false;
    public float minValue = 0;
    public float maxValue = 0;
    public String suffix = "";
    public boolean drawString = true;
    private float incrementValue = .1f;
    private int precision = 2;
    FloatField field;

    public FloatSliderButton(FloatField field, String prefix, final String suf) {
        this(field, prefix, suf, field.getMinValue(), field.getMaxValue());
    }

    public FloatSliderButton(FloatField field, String prefix, final String suf, float minVal, float maxVal) {
        this(field, prefix, suf, minVal, maxVal, field.getIncrementValue(), field.getPrecision());
    }

    public FloatSliderButton(FloatField field, String prefix, final String suf, float minVal, float maxVal, float incrementValue, int precision) {
        super(field, prefix);
        this.minValue = minVal;
        this.maxValue = maxVal;
        this.prefix = prefix;
        this.suffix = suf;
        this.field = field;
        // This first setValue rounds with the default precision of 2, because precision is
        // assigned only afterwards.
        this.setValue(field.get());
        super.disabledLabelColor = 0x404040;
        this.incrementValue = incrementValue;
        this.precision = precision;
    }

    @Override
    public boolean func_231045_a_(final double mouseX, final double mouseY, final int button, final double mouseDX, final double mouseDY) {
        if (this.field_230694_p_ && this.isEnabled() && this.func_231047_b_(mouseX, mouseY) && dragging) {
            setValueFromMouse(mouseX);
            if (clickListeners != null) {
                checkClickListeners();
            }
            return true;
        }
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        // Leaves 4 pixels of margin at each end: with getX() 100 and field_230688_j_ 108 the track
        // spans 104 to 204, so mouseX 154 gives 0.5, which sets 1.0 for a range of 0 to 2.
        setSliderValue((mouseX - (this.getX() + 4)) / (float) (this.field_230688_j_ - 8));
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (this.mouseOver(mouseX, mouseY)) {
            // The press sets dragging so the drag handler, which requires it, will respond.
            dragging = true;
            setValueFromMouse(mouseX);
            checkClickListeners();
            return true;
        }
        return false;
    }

    @Override
    public double getSliderValue() {
        // This is float division, so equal minValue and maxValue yield NaN or infinity rather than
        // an exception.
        return (field.get() - minValue) / (maxValue - minValue);
    }

    public void setSliderValue(double sliderValue) {
        // The fraction is not clamped here; values off the track are clamped by setValue.
        setValue((float) sliderValue * (maxValue - minValue) + minValue);
    }

    @Override
    public void updateLabel() {
        if (drawString) {
            this.func_238482_a_(Constants.getStringTextComponent(prefix + field.get() + suffix));
        }
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int mouseButton) {
        if (dragging) {
            dragging = false;
            // Saves once at the end of a drag, covering the field.set calls that setValue made
            // without saving while dragging.
            this.field.save();
            checkClickListeners();
        }
        return super.func_231048_c_(mouseX, mouseY, mouseButton);
    }

    @Override
    public int getFitWidth(FontRenderer fr) {
        // Measures the labels for both range ends and keeps the wider, so either one fits.
        int max = fr.func_78256_a(prefix + minValue + suffix);
        max = Math.max(max, fr.func_78256_a(prefix + maxValue + suffix));
        return max + WIDTH_PAD;
    }


    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier) {
        if (this.isEnabled()) {
            // Left arrow or minus
            if (key == 263 || key == 45) {
                setValue(Math.max(minValue, getValue() - incrementValue));
                if (clickListeners != null) {
                    checkClickListeners();
                }
                return true;
            } else if (key == 262 || key == 61) {
                // Right arrow or equals
                setValue(Math.min(maxValue, getValue() + incrementValue));
                if (clickListeners != null) {
                    checkClickListeners();
                }
                return true;
            }
        }
        return false;
    }

    public float getValue() {
        return this.field.get();
    }

    /**
     * Rounds half up at the current precision before clamping: 1.2378 with precision 2 becomes
     * 1.24, and a result above maxValue is pulled down to it.
     */
    public void setValue(float value) {
        // Ensure value is rounded off to the desired precision
        float roundedValue = new BigDecimal(value).setScale(this.precision, BigDecimal.ROUND_HALF_UP).floatValue();

        // Don't exceed the maximum value.
        roundedValue = Math.min(roundedValue, this.maxValue);

        // Don't go lower than the minimum value.
        roundedValue = Math.max(roundedValue, this.minValue);

        // Only a real change is written, so re-applying an unchanged value does not trigger a
        // save.
        if (this.field.get() != roundedValue) {
            this.field.set(roundedValue);
            if (!dragging) {
                this.field.save();
            }
        }
        // The label is rebuilt even when the value is unchanged.
        this.updateLabel();
    }

    @Override
    public void refresh() {
        // Re-runs the current field value through rounding, clamping and relabelling.
        this.setValue(this.field.get());
    }

    @Override
    public FloatField getConfigField() {
        return field;
    }


}
