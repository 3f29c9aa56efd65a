package journeymap.client.ui.component.buttons;

import journeymap.common.properties.config.BooleanField;

/**
 * An on/off button bound to a boolean config field, when it has one: toggling it sets the field
 * and saves it.
 */
public class BooleanPropertyButton extends OnOffButton {
    protected final BooleanField booleanField;

    public BooleanPropertyButton(String labelOn, String labelOff, BooleanField field, IPressable onPress) {
        // A null field starts the button off.
        super(labelOn, labelOff, field != null && field.get(), onPress);
        this.booleanField = field;
    }

    @Override
    public void setToggled(boolean toggled) {
        super.setToggled(toggled);
        // Saves only when the value really changes, so setting the same state writes nothing; with
        // no field the toggle changes only the label.
        if (booleanField != null && booleanField.get() != toggled) {
            booleanField.set(toggled).save();
        }
    }
}
