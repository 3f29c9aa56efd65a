/*
 * An abstract slider button that draws its knob from getSliderValue(), which each subclass
 * supplies, using the config-field and message setup that FieldButton provides.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.ui.GuiUtils;
import journeymap.common.properties.config.ConfigField;

import net.minecraft.client.Minecraft;

public abstract class AbstractSliderButton extends FieldButton {
    public AbstractSliderButton(ConfigField<?> option, String message) {
        super(option, message);
    }

    public AbstractSliderButton(ConfigField<?> option, String message, net.minecraft.client.gui.widget.button.Button.IPressable pressable) {
        super(option, message, pressable);
    }

    public AbstractSliderButton(ConfigField<?> option, int width, int height, String message, net.minecraft.client.gui.widget.button.Button.IPressable pressable) {
        super(option, width, height, message, pressable);
    }

    @Override
    protected void func_230441_a_(MatrixStack stack, Minecraft mc, int mouseX, int mouseY) {
        double value = getSliderValue();
        // The knob moves from getX()+1 at value 0 to getX()+1+(field_230688_j_-10) at value 1. For
        // example, 0.5 with field_230688_j_ of 110 gives getX()+51. It is an 8-wide strip,
        // field_230689_k_-2 tall, cut from the 200x20 region at texture row 66.
        GuiUtils.drawContinuousTexturedBox(stack, field_230687_i_, super.getX() + 1 + (int) (value * (float) (this.field_230688_j_ - 10)), super.getY() + 1, 0, 66, 8, this.field_230689_k_ - 2, 200, 20, 2, 3, 2, 2, 0.0F);
    }

    public abstract double getSliderValue();
}
