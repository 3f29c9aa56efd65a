package journeymap.client.ui.component.popupscreenbutton.copyconfig;

import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.common.properties.catagory.Category;

import net.minecraft.util.text.TranslationTextComponent;

/**
 * Picks the category to copy settings to from a category; answers that category.
 */
public class CopyConfigScreen extends PopupButtonScreen<Category> {
    private final Category from;
    private final Category[] to;

    public CopyConfigScreen(Category from, Category[] to) {
        super(new TranslationTextComponent("jm.config.copy")); // SKELETON: title
        this.from = from;
        this.to = to;
    }
}
