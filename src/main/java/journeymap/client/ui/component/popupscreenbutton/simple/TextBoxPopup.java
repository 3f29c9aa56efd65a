/*
 * Asks for a line of text: a bold, centred title sits above a 120 by 20 text box, with a row of
 * continue and cancel buttons below. Continue closes the popup with the box's current text and
 * cancel closes it with null, so a null answer means the user backed out.
 */
package journeymap.client.ui.component.popupscreenbutton.simple;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class TextBoxPopup extends PopupButtonScreen<String> {
    private static final ITextComponent GUI_CONTINUE = new TranslationTextComponent("gui.continue");
    private TextBox textBox;

    public TextBoxPopup(final ITextComponent title) {
        super(title);
    }

    @Override
    protected void func_231160_c_()
    {
        // A new box is made on each build, so text typed before a rebuild is not kept.
        textBox = new TextBox("", this.field_230712_o_, 120, 20);

        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(this.field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), this.field_230712_o_).setMaxWidth(150).setCentered(true));

        final LinearLayout bottomButtons = new LinearLayout(0,0, LinearLayout.Orientation.HORIZONTAL);
        // The lambda reads textBox when the button is clicked, so it returns the text of the box
        // made by the latest build.
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(GUI_CONTINUE) + 10, 20, GUI_CONTINUE, b -> this.setResponseAndClose(textBox.func_146179_b())));
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10, 20, DialogTexts.field_240633_d_, b -> this.setResponseAndClose(null)));
        // The rows are added in the order title, text box, buttons, so the buttons end up below
        // the box even though they were built first.
        layout.addChild(new LinearLayout(0,0,LinearLayout.Orientation.HORIZONTAL).addChild(textBox));
        layout.addChild(bottomButtons);

        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }
}
