/*
 * Shows a popup of checkboxes that read and write the group store's display settings "hide_all",
 * "hide_empty_death", "hide_empty_temp" and "hide_empty". Each checkbox starts from the stored
 * value, and toggles are kept in a map until Save. Save writes only the toggled keys and responds
 * true; Cancel writes nothing and responds false.
 */
package journeymap.client.ui.waypointmanager.group;

import java.util.HashMap;
import java.util.Map;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class GroupSettingsPopup extends PopupButtonScreen<Boolean> {

    /**
     * Holds only keys the user toggled, mapped to "true" or "false"; untouched settings are never
     * rewritten.
     */
    private final Map<String, String> valueMap;

    public GroupSettingsPopup() {
        super(new TranslationTextComponent("jm.waypoint.group.edit_settings.title"));
        this.valueMap = new HashMap<>();
    }

    @Override
    public void func_231160_c_() {
        GridLayout gridLayout = new GridLayout();
        LinearLayout bottomRowLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        // The grid goes above the centred button row because of the order the children are added.
        this.layout.addChild(gridLayout);
        this.layout.addChild(bottomRowLayout, LayoutSettings.defaults().alignHorizontallyCenter());

        gridLayout.columnSpacing(6);
        gridLayout.rowSpacing(4);
        // Each header uses first index 0 and its checkboxes 2, 4 and 6; the second index (0 or 2)
        // separates the hotkeys section from the custom-group section.
        gridLayout.addChild(new StringWidget(new TranslationTextComponent("jm.common.hotkeys_keybinding_category").func_240699_a_(TextFormatting.UNDERLINE), this.field_230712_o_), 0, 0);
        gridLayout.addChild(checkbox(Constants.getString("jm.waypoint.group.edit_settings.hide_all"), "hide_all"), 2, 0)
                .setTooltip(Constants.getString("jm.waypoint.group.edit_settings.hide_all.tooltip"));
        gridLayout.addChild(checkbox(Constants.getString("jm.waypoint.group.edit_settings.hide_death"), "hide_empty_death"), 4, 0)
                .setTooltip(Constants.getString("jm.waypoint.group.edit_settings.hide_death.tooltip"));
        gridLayout.addChild(checkbox(Constants.getString("jm.waypoint.group.edit_settings.hide_temp"), "hide_empty_temp"), 6, 0)
                .setTooltip(Constants.getString("jm.waypoint.group.edit_settings.hide_temp.tooltip"));

        gridLayout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.group.edit_settings.custom").func_240699_a_(TextFormatting.UNDERLINE), this.field_230712_o_), 0, 2);
        gridLayout.addChild(checkbox(Constants.getString("jm.waypoint.group.edit_settings.hide_custom"), "hide_empty"), 2, 2)
                .setTooltip(Constants.getString("jm.waypoint.group.edit_settings.hide_custom.tooltip"));

        bottomRowLayout.addChild(new Button(this.field_230712_o_.func_238414_a_(DialogTexts.field_240636_g_) + 10, 20,
                new TranslationTextComponent("jm.waypoint.save"),
                b -> exit(false)));
        bottomRowLayout.addChild(new Button(this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10, 20, DialogTexts.field_240633_d_,
                (b) -> exit(true))
        );

        this.layout.visitWidgets(this::func_230480_a_);

        this.repositionElements();
    }

    private CheckBox checkbox(String title, String key) {
        // A missing setting reads as "false", and any stored value other than "true" (case
        // ignored) also reads as false.
        boolean value = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting(key, "false"));
        return new CheckBox(title, value, (button) -> {
            // The latest toggle wins, so toggling a box twice stores its original value, which
            // Save writes back unchanged.
            this.valueMap.put(key, ((CheckBox) button).getToggled().toString());
        });
    }

    private void exit(boolean canceled) {
        // The Save button passes false and Cancel passes true, since the parameter means canceled.
        if (!canceled) {
            valueMap.forEach(WaypointGroupStore::setDisplaySetting);
            setResponseAndClose(true);
        } else {
            setResponseAndClose(false);
        }
    }
}
