package journeymap.client.ui.component.buttons;

import net.minecraft.util.text.StringTextComponent;

/**
 * A button with two states, each with its own label; toggling it switches the state and the
 * label.
 */
public class OnOffButton extends Button {
    /**
     * The constructor always sets this.
     */
    protected boolean toggled = true;
    protected String labelOn;
    protected String labelOff;

    public OnOffButton(String labelOn, String labelOff, boolean toggled, IPressable onPress) {
        // The label is picked from the arguments because the fields are not set yet.
        super(toggled ? labelOn : labelOff, onPress);
        this.labelOn = labelOn;
        this.labelOff = labelOff;
        this.toggled = toggled;
    }

    public void toggle() {
        setToggled(!getToggled());
    }

    public Boolean getToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
        // Goes through func_238482_a_ so that Button's label string follows; toggle() uses this
        // method, so an override here also runs on toggle.
        func_238482_a_(new StringTextComponent(toggled ? labelOn : labelOff));
    }
}
