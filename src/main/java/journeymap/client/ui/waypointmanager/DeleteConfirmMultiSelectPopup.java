/*
 * Confirms a bulk waypoint delete from two counts given at construction, with the deletable count
 * shown in the title. Init stacks the bold title, an optional yellow note on skipped global
 * waypoints and a row of Delete and Cancel buttons, then hands the widgets to the screen and
 * positions them.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Asks before deleting the selected waypoints, telling how many global ones are skipped; answers
 * true to delete, false otherwise (Cancel, Esc).
 */
public class DeleteConfirmMultiSelectPopup extends PopupButtonScreen<Boolean> {
    private final int deletable;
    private final int skippedGlobals;

    public DeleteConfirmMultiSelectPopup(int deletable, int skippedGlobals) {
        super(new TranslationTextComponent("jm.waypoint.delete_selected.confirm.title", deletable));
        this.deletable = deletable;
        this.skippedGlobals = skippedGlobals;
        // Preset to false so that closing by any route other than Delete answers no.
        this.response = false;
    }

    @Override
    protected void func_231160_c_() {
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        this.layout.addChild(new WrappedTextWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_)
                .setMaxWidth(200).setCentered(true));
        // The note appears only when at least one global waypoint was left out.
        if (skippedGlobals > 0) {
            this.layout.addChild(new WrappedTextWidget(new TranslationTextComponent("jm.waypoint.delete_selected.confirm.skipped", skippedGlobals)
                    .func_240699_a_(TextFormatting.YELLOW), field_230712_o_).setMaxWidth(200).setCentered(true));
        }
        LinearLayout bottomButtons = LinearLayout.horizontal(4);
        ITextComponent deleteLabel = new TranslationTextComponent("jm.common.delete");
        // Each button is its text's width plus 20 pixels wide and 20 high.
        Button delete = bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(deleteLabel) + 20, 20, deleteLabel,
                b -> setResponseAndClose(true)));
        // With nothing deletable, Delete stays disabled and only Cancel can answer.
        delete.setEnabled(deletable > 0);
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 20, 20, DialogTexts.field_240633_d_,
                b -> setResponseAndClose(false)));
        this.layout.addChild(bottomButtons);
        this.layout.visitWidgets(this::func_230480_a_);
        // Runs after every child is added, so the placement accounts for the whole layout.
        this.repositionElements();
    }
}
