/*
 * Button that opens a CopyConfigScreen for copying settings from one category to a set of target
 * categories, and passes the chosen Category back through onClose.
 */
package journeymap.client.ui.component.buttons;

import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.copyconfig.CopyConfigScreen;
import journeymap.common.properties.catagory.Category;

import net.minecraft.util.text.StringTextComponent;

public class CopyConfigButton extends PopupButton<Category> {

    private final Category[] toCategories;
    private final Category categoryFrom;

    public CopyConfigButton(String label, Category categoryFrom, Category[] toCategories, PopupButtonScreen.OnClose<Category> onClose) {
        // The popup screen comes from a supplier, so each call to it builds a fresh screen from
        // the two categories.
        super(0, 0, new StringTextComponent(label), () -> new CopyConfigScreen(categoryFrom, toCategories), onClose);
        this.categoryFrom = categoryFrom;
        this.toCategories = toCategories;
    }
}
