package journeymap.client.ui.component.buttons;

/**
 * A button with two states, each with its own label; a press toggles it.
 */
public class OnOffButton extends Button {
    protected boolean toggled = true;
    protected String labelOn;
    protected String labelOff;

    public OnOffButton(String labelOn, String labelOff, boolean toggled, IPressable onPress) {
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
        this.toggled = toggled; // SKELETON: the label is not switched yet
    }
}
