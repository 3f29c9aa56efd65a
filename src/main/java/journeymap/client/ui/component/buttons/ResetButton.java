/*
 * Text-only button bound to a config Category. It shows the localized reset label and tooltip,
 * with no background and red label colours, and keeps the category in a public final field.
 */
package journeymap.client.ui.component.buttons;

import journeymap.client.Constants;
import journeymap.common.properties.catagory.Category;

/**
 * Text-only button tied to a config category, used to reset it.
 */
public class ResetButton extends Button {
    public final Category category;

    public ResetButton(Category category) {
        super(Constants.getString("jm.config.reset"));
        this.category = category;
        setTooltip(new String[]{Constants.getString("jm.config.reset.tooltip")});
        setDrawBackground(false);
        setLabelColors(0xFF0000, 0xFF0000, null);
    }

    public ResetButton(Category category, IPressable onPress) {
        // Sets up the same look as the other constructor and adds a press action.
        super(Constants.getString("jm.config.reset"), onPress);
        this.category = category;
        setTooltip(new String[]{Constants.getString("jm.config.reset.tooltip")});
        setDrawBackground(false);
        setLabelColors(0xFF0000, 0xFF0000, null);
    }

}
