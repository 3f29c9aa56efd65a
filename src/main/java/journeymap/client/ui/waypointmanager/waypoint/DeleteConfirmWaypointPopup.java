/*
 * Asks the user to confirm deleting a waypoint and answers true through the popup response when
 * Delete is pressed. A checkbox starts checked, matching showConfirmation, and lets the user turn
 * off future confirmations. That choice is written to the waypoint properties only when Delete is
 * pressed, so cancelling leaves the setting alone.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class DeleteConfirmWaypointPopup extends PopupButtonScreen<Boolean> {
    /**
     * Mirrors the checkbox; it stays true unless the user unchecks it.
     */
    private boolean showConfirmation = true;

    /**
     * Instantiates a new Delete confirm popup.
     */
    protected DeleteConfirmWaypointPopup(Waypoint waypoint) {
        // The waypoint's name fills the translated title; the waypoint itself is not kept.
        super(new TranslationTextComponent("jm.waypoint.delete.confirm.title", waypoint.getName()));
    }

    @Override
    protected void func_231160_c_() {
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.delete_waypoint.confirm.checkbox"), true, b -> {
            setShowConfirmation(((CheckBox) b).getToggled());
        });

        // The tooltip text is formatted with the display name of the default waypoint group.
        checkbox.setTooltip(new String[]{Constants.getString("jm.waypoint.delete_waypoint.confirm.checkbox.tooltip", WaypointGroupStore.displayName(WaypointGroupStore.DEFAULT))});
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        this.layout.addChild(new MultiLineTextWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_).setMaxWidth(150)
                .setCentered(true));
        this.layout
                .addChild(checkbox);
        LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        bottomButtons.addChild(new journeymap.client.ui.component.buttons.Button(field_230712_o_.func_238414_a_(DialogTexts.field_240636_g_) + 10, 20,
                new TranslationTextComponent("jm.common.delete"), button -> {
            delete();
        }));
        bottomButtons.addChild(new journeymap.client.ui.component.buttons.Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10, 20, DialogTexts.field_240633_d_, button -> {
            super.func_231175_as__();
        }));
        this.layout.addChild(bottomButtons);
        this.layout.visitWidgets(this::func_230480_a_);
        this.repositionElements();
    }

    private void setShowConfirmation(Boolean toggled) {
        // Boolean.TRUE.equals turns a null toggle into false instead of failing on unboxing.
        this.showConfirmation = Boolean.TRUE.equals(toggled);
    }

    private void delete() {
        // An unchecked box at delete time sets showDeleteConfirmation to false and saves the
        // properties before the popup closes with true.
        if (!showConfirmation) {
            JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.set(false).save();
        }
        setResponseAndClose(true);
    }

    @Override
    public void setOnClosed(PopupButtonScreen.OnClose<Boolean> onClose) {
        // Stores the callback in the field that onClosed reads.
        this.onClose = onClose;
    }

    @Override
    protected void onClosed() {
        // The superclass's func_231175_as__ runs first, and then the stored callback receives the
        // current response.
        super.func_231175_as__();
        this.onClose.closed(this.response);
    }
}
