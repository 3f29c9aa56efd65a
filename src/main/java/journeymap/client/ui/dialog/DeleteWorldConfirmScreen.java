/*
 * Shows a confirm screen with an extra checkbox centred just above its first button. On either
 * answer, the callback gets the yes/no choice together with the checkbox state at that moment.
 * getCheckBox supplies the default checkbox: ticked, with red label text and a tooltip.
 */
package journeymap.client.ui.dialog;

import java.util.function.BiConsumer;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.CheckBox;

import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DeleteWorldConfirmScreen extends ConfirmScreen
{
    private CheckBox checkBox;
    final BiConsumer<Boolean, Boolean> deleteMapData;

    public DeleteWorldConfirmScreen(BiConsumer<Boolean, Boolean> deleteMapData, ITextComponent title, ITextComponent message, ITextComponent yesButton, ITextComponent noButton, CheckBox checkBox)
    {
        // The checkbox is read when the answer arrives, not at construction, so toggles made on
        // the screen count.
        super(delete -> deleteMapData.accept(delete, checkBox.getToggled()), title, message, yesButton, noButton);
        this.deleteMapData = deleteMapData;
        this.checkBox = checkBox;
    }

    @Override
    protected void func_231160_c_()
    {
        super.func_231160_c_();

        // Centres the checkbox on its text width; for example, 400 halved minus 100 halved gives x
        // = 150.
        final int width = this.field_230706_i_.field_71466_p.func_238414_a_(checkBox.func_230458_i_());
        final int y;
        if (this.field_230710_m_.isEmpty())
        {
            // With no buttons, falls back to a quarter of field_230709_l_ plus 96; for 240 that
            // gives 156, and the checkbox lands at 136.
            y = this.field_230709_l_ / 4 + 48 + 48;
        }
        else
        {
            y = this.field_230710_m_.get(0).field_230691_m_;
        }
        checkBox.setPosition(this.field_230708_k_ / 2 - width / 2, y - 20);

        this.func_230480_a_(checkBox);
    }

    public static CheckBox getCheckBox()
    {
        // Each call makes a new checkbox that starts ticked, so data deletion is chosen unless the
        // user clears it.
        CheckBox checkbox = new CheckBox(new TranslationTextComponent("jm.delete.data").getString(), true);
        // Passes a copy of the label styled with colour 0xFF0000 to func_238482_a_.
        checkbox.func_238482_a_(new TranslationTextComponent("jm.delete.data").func_240700_a_(style -> style.func_240718_a_(Color.func_240743_a_(0xFF0000))));
        checkbox.setTooltip(Constants.getString("jm.delete.data.tooltip"));
        return checkbox;
    }
}
