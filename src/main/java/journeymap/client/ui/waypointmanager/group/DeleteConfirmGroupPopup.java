/*
 * Confirmation popup for deleting a waypoint group, which answers with a pair: the first value is
 * true when the deletion is confirmed, and the second says whether the group's waypoints should be
 * deleted too. For a native group the checkbox is replaced by an explanatory text, so the second
 * value stays false. Delete closes the popup with that pair, while Cancel uses the parent's close
 * path.
 */
package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class DeleteConfirmGroupPopup extends PopupButtonScreen<Tuple2<Boolean, Boolean>>
{

    /**
     * Set only by the checkbox callback, so it remains false when no checkbox is shown.
     */
    private boolean deleteWaypoints = false;
    private final boolean nativeGroup;

    protected DeleteConfirmGroupPopup(WaypointGroup group)
    {
        // Native groups get a different title key; both titles include the group's display name.
        super(WaypointGroupStore.isNative(group) ? new TranslationTextComponent("jm.waypoint.delete_group_native.title", WaypointGroupStore.displayName(group)) :
              new TranslationTextComponent("jm.waypoint.delete_group.title", WaypointGroupStore.displayName(group)));
        nativeGroup = WaypointGroupStore.isNative(group);
    }

    @Override
    protected void func_231160_c_()
    {
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.delete_group.confirm.checkbox"),
                                         false,
                                         button -> this.setDeleteWaypoints(((CheckBox) button).getToggled()));
        // The tooltip names the default group's display name.
        checkbox.setTooltip(Constants.getString("jm.waypoint.delete_group.confirm.checkbox.tooltip",
                                                WaypointGroupStore.displayName(WaypointGroupStore.DEFAULT)));

        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_).setMaxWidth(150)
                                                                                                                                      .setCentered(true));
        // Only non-native groups let the user choose to delete the waypoints as well.
        if(!nativeGroup)
        {
            layout.addChild(checkbox);
        }
        else
        {
            layout.addChild(new MultiLineTextWidget(new TranslationTextComponent("jm.waypoint.delete_group_native.purge"), field_230712_o_).setMaxWidth(150).setCentered(true));
        }

        LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // The width is measured from one dialog text while the label uses another key, plus 10 for
        // padding.
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240636_g_) + 10,
                                          20,
                                          new TranslationTextComponent("jm.common.delete"),
                                          b -> delete()));

        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10,
                                          20,
                                          DialogTexts.field_240633_d_,
                                          b -> super.func_231175_as__()));
        layout.addChild(bottomButtons);

        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }

    private void delete()
    {
        // The confirmation is always true here; the second value reflects the checkbox state at
        // the moment Delete is pressed.
        setResponseAndClose(new Tuple2<>(true, deleteWaypoints));
    }

    private void setDeleteWaypoints(boolean deleteWaypoints)
    {
        this.deleteWaypoints = deleteWaypoints;
    }

    @Override
    protected void onClosed()
    {
        // The callback receives whatever response is currently set before the parent close runs.
        onClose.closed(response);
        super.func_231175_as__();
    }
}
