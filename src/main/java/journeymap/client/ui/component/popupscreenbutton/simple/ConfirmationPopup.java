/*
 * Shows a bold, centred message above a row of two buttons and answers with a Boolean. The confirm
 * button closes the popup with true and the cancel button closes it with false. The three
 * constructor strings are translation keys. func_231160_c_ builds the widgets, hands them to the
 * screen and then centres the layout.
 */
package journeymap.client.ui.component.popupscreenbutton.simple;

import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class ConfirmationPopup extends PopupButtonScreen<Boolean> {
    private final ITextComponent confirm;
    private final ITextComponent cancel;

    public ConfirmationPopup(final String messageKey, final String confirmKey, final String cancelKey) {
        super(new TranslationTextComponent(messageKey));
        confirm = new TranslationTextComponent(confirmKey);
        cancel = new TranslationTextComponent(cancelKey);
        // The answer starts as false, so it reads as not confirmed until the confirm button sets
        // it to true.
        response = false;
    }

    @Override
    public void func_231160_c_()
    {
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_).setMaxWidth(150).setCentered(true));

        final LinearLayout bottomButtons = new LinearLayout(0,0, LinearLayout.Orientation.HORIZONTAL);
        // Each button is 20 high and 10 wider than what func_238414_a_ gives for its label, so a
        // longer translation gives a wider button.
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(confirm) + 10, 20, confirm, b -> this.setResponseAndClose(true)));
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(cancel) + 10, 20, cancel, b -> this.setResponseAndClose(false)));
        layout.addChild(bottomButtons);

        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }
}
