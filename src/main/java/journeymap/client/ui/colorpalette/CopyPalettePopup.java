/*
 * A popup dialog that asks how a color palette should be copied and returns the choice as its
 * response. When set up, it fills a centered layout with a bold heading and four buttons, three of
 * which answer with a Mode value and a cancel button that answers with null. It then registers
 * every layout widget with the screen and places them.
 */
package journeymap.client.ui.colorpalette;

import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class CopyPalettePopup extends PopupButtonScreen<CopyPalettePopup.Mode>
{
    public CopyPalettePopup()
    {
        super(new TranslationTextComponent("jm.colorpalette.copy_dialog"));
    }

    @Override
    public void func_231160_c_()
    {
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        // Every child added after this line is centered horizontally, including this bold heading.
        layout.addChild(new StringWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_));

        ITextComponent copyAllLabel = new TranslationTextComponent("jm.colorpalette.copy_all");
        // Each button is 20 high and as wide as its measured label plus 10, so a label 90 wide
        // gives a 100-wide button.
        layout.addChild(new Button(field_230712_o_.func_238414_a_(copyAllLabel) + 10, 20, copyAllLabel, (b) -> {
            this.setResponseAndClose(Mode.CopyAllAndReplace);
        }));

        ITextComponent copyExistingLabel = new TranslationTextComponent("jm.colorpalette.copy_existing");
        layout.addChild(new Button(field_230712_o_.func_238414_a_(copyExistingLabel) + 10, 20, copyExistingLabel, (b) -> {
            this.setResponseAndClose(Mode.CopyExistingAndReplace);
        }));

        ITextComponent copyNonExistingLabel = new TranslationTextComponent("jm.colorpalette.copy_non_existing");
        layout.addChild(new Button(field_230712_o_.func_238414_a_(copyNonExistingLabel) + 10, 20, copyNonExistingLabel, (b) -> {
            this.setResponseAndClose(Mode.CopyNonExisting);
        }));

        // Cancel Button
        layout.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10, 20, DialogTexts.field_240633_d_, (b) -> {
            // A null response means no copy mode was picked, so whatever reads the response must
            // handle null as a cancel.
            this.setResponseAndClose(null);
        }));

        // Widgets are registered only after all of them are added, and positions are computed last
        // so the layout sees every child.
        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }

    /**
     * The three copy choices a button can return as the popup's response.
     */
    public enum Mode
    {
        CopyAllAndReplace,
        CopyExistingAndReplace,
        CopyNonExisting
    }
}
