/*
 * Abstract button bound to a ConfigField. On every draw it copies the field's enabled state onto
 * itself when the field carries that attribute, then draws as a plain Button. It also exposes the
 * field's custom tooltip.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.common.properties.config.ConfigField;

public abstract class FieldButton extends Button {

    private final ConfigField<?> field;


    public FieldButton(ConfigField<?> field, String label) {
        super(label);
        this.field = field;
    }

    public FieldButton(ConfigField<?> field, String label, IPressable onPress) {
        super(label, onPress);
        this.field = field;
    }

    public FieldButton(ConfigField<?> field, int width, int height, String label, IPressable onPress) {
        super(width, height, label, onPress);
        this.field = field;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // The field is dereferenced without a null check, so every constructor needs a non-null
        // field.
        if (field.hasEnabledAttribute()) {
            this.setEnabled(field.isEnabled());
        }
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTicks);
    }

    public String getCustomFieldTooltip() {
        return field.getCustomToolTip();
    }
}
