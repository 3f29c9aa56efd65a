package journeymap.client.ui.component;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.component.buttons.Button;

/**
 * A row or column of the mod's buttons, laid out together.
 */
public class ButtonList extends ArrayList<Button> {

    /**
     * The buttons, each one of the mod's, in order.
     */
    public ButtonList(List<net.minecraft.client.gui.widget.button.Button> buttons) {
        buttons.forEach(button -> add((Button) button));
    }
}
