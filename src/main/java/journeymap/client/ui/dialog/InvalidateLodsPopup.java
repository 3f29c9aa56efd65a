/*
 * Dialog, opened from another popup, that offers to invalidate LODs for all dimensions or only the
 * current one, or to cancel. Either invalidate button queues InvalidateLodsTask with its flag,
 * then closes this popup and then the parent, while Cancel closes only this popup.
 */
package journeymap.client.ui.dialog;

import journeymap.client.Constants;
import journeymap.client.task.main.InvalidateLodsTask;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class InvalidateLodsPopup extends AbstractPopupScreen {

    /**
     * Popup that opened this dialog; it is closed as well after an invalidation.
     */
    private final AbstractPopupScreen parent;

    public InvalidateLodsPopup(AbstractPopupScreen parent) {
        super(new TranslationTextComponent("jm.common.invalidatelods_dialog"));
        this.parent =  parent;
    }

    @Override
    protected void func_231160_c_() {

        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new StringWidget(func_231171_q_().func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(new StringWidget(new TranslationTextComponent("jm.common.invalidatelods_dialog_text"), this.field_230712_o_));
        Button invalidateAll = new Button(0, 0, new TranslationTextComponent("jm.common.invalidatelods_dialog_all"), button -> invalidate(true));
        invalidateAll.setTooltip(new String[]{Constants.getString("jm.common.invalidatelods_dialog_all_tooltip")});
        layout.addChild(invalidateAll);
        Button invalidateThis = new Button(0, 0, new TranslationTextComponent("jm.common.invalidatelods_dialog_this"), button -> invalidate(false));
        invalidateThis.setTooltip(new String[]{Constants.getString("jm.common.invalidatelods_dialog_this_tooltip")});
        layout.addChild(invalidateThis);
        layout.addChild(new Button(0, 0, new TranslationTextComponent("jm.waypoint.cancel"), b -> func_231175_as__()));
        layout.visitWidgets(this::func_230480_a_);
        super.repositionElements();
    }

    private void invalidate(boolean allDims) {
        // Queues the work instead of running it here, so the dialog can close at once.
        InvalidateLodsTask.queue(allDims);
        func_231175_as__();
        // Closes the parent too, so the user does not land back on it after choosing an action.
        parent.func_231175_as__();
    }
}
