/*
 * Offers one button per category in the given array except the source one, plus a cancel button; a
 * category button answers that category, and cancel closes with no answer.
 */
package journeymap.client.ui.component.popupscreenbutton.copyconfig;

import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.common.properties.catagory.Category;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Picks the category to copy settings to from a category: one button per target category, and
 * cancel; answers the category picked.
 */
public class CopyConfigScreen extends PopupButtonScreen<Category> {
    private final Category from;
    private final Category[] to;

    public CopyConfigScreen(Category from, Category[] to) {
        super(new TranslationTextComponent("jm.config.copy", from.getName()));
        this.from = from;
        this.to = to;
    }

    @Override
    protected void func_231160_c_() {
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_).setMaxWidth(200).setCentered(true));

        LinearLayout targets = LinearLayout.horizontal(4);
        for (Category category : to) {
            // Compared by reference, so only the very Category object passed as from is left out.
            if (category != from) {
                // Each lambda captures its own loop category, so every button answers the category
                // it shows.
                targets.addChild(new Button(0, 0, new StringTextComponent(category.getName()), b -> setResponseAndClose(category)));
            }
        }
        layout.addChild(targets);
        // Closes without setting a response, so it stays null and nothing is handed on.
        layout.addChild(new Button(0, 0, DialogTexts.field_240633_d_, b -> func_231175_as__()));

        // Runs once all buttons exist, so their widgets are added to the screen and then placed.
        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }
}
