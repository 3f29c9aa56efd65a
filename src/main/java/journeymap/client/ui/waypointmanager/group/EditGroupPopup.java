/*
 * Shows a popup that creates or edits one waypoint group: its name, tag, enabled flag, whether new
 * waypoints default to it, its description and its display settings. The setup method builds every
 * widget into the layout. Checkbox and sub-popup callbacks store their choices in fields instead
 * of writing them to the group, except the description, which onDescriptionSaved writes straight
 * onto the group. save copies those stored choices and the text box contents onto the group,
 * updates the stored default-group setting, and passes a create or update event back through
 * setResponseAndClose. Deleting goes through a confirmation popup, removes the group from the
 * backend and marks the popup to close.
 */
package journeymap.client.ui.waypointmanager.group;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.api.client.waypoint.ClientWaypointFactoryImpl;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.cartography.color.RGB;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.waypointmanager.DescriptionPopup;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSettingsScreen;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.waypoint.WaypointGroupEventManager;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class EditGroupPopup extends PopupButtonScreen<WaypointGroupEvent> {
    private TextBox nameTextBox;
    private TextBox tagTextBox;
    private final WaypointGroup group;
    /**
     * Set by deleteGroup; renderPopupScreen checks it every frame and calls func_231175_as__ again
     * once this popup is the client's field_71462_r.
     */
    private boolean closeOnDelete = false;
    /**
     * True only through the constructor without a group; it disables the delete button and makes
     * save fire a create event instead of an update event.
     */
    private boolean isNew = false;
    private boolean enabled = true;
    /**
     * A Boolean so that null can mean the setup method has not run yet, in which case save leaves
     * the default-group setting alone; once set up it holds the checkbox state.
     */
    private Boolean isDefault;
    /**
     * Stays null until the settings popup returns a non-null response, and save applies display
     * settings only when it is non-null.
     */
    private WaypointSettingsScreen.Response settingsState;

    public EditGroupPopup(ITextComponent title, WaypointGroup group) {
        super(title);
        this.group = group;
        setOnClosed(g -> {});
    }

    public EditGroupPopup(ITextComponent title) {
        // The new group starts with an empty name, so save refuses it until the user types a name;
        // it also gets a random colour.
        this(title, ClientWaypointFactoryImpl.instance.createWaypointGroup(""));
        this.isNew = true;
        this.group.setColor(RGB.randomColor());
    }

    @Override protected void func_231160_c_() {
        this.nameTextBox = new TextBox(WaypointGroupStore.displayName(this.group), this.field_230712_o_, 120, 20);
        this.tagTextBox = new TextBox(this.group.getTag(), this.field_230712_o_, 50, 20);
        this.tagTextBox.func_146203_f(6);
        // The current default is compared by GUID and seeds isDefault, so saving without touching
        // the checkbox writes back the same default choice.
        boolean currentlyDefault = WaypointGroupStore.getNewWaypointDefaultGroup().getGuid().equals(this.group.getGuid());
        this.isDefault = currentlyDefault;
        CheckBox defaultCheckbox = new CheckBox(Constants.getString("jm.waypoint.edit_group.default"), currentlyDefault, this::setIsDefault);
        defaultCheckbox.setTooltip(Constants.getString("jm.waypoint.edit_group.default.tooltip"));

        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        this.layout.addChild(new MultiLineTextWidget(this.field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), this.field_230712_o_)
                .setMaxWidth(150)
                .setCentered(true)
        );
        // The store's DEFAULT group counts as locked even when its flag is clear; locked groups
        // get disabled text boxes, a red notice and no description button.
        boolean locked = group.isLocked() || WaypointGroupStore.DEFAULT.getGuid().equals(group.getGuid());
        if (locked) {
            this.tagTextBox.func_146184_c(false);
            this.nameTextBox.func_146184_c(false);
            this.layout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.edit_group.locked").func_230532_e_().func_240699_a_(TextFormatting.RED), this.field_230712_o_));
        } else {
            func_212928_a(this.nameTextBox);
        }
        
        this.layout.addChild(enabledCheckbox());

        final LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        final GridLayout locGridLayout = new GridLayout();
        locGridLayout.columnSpacing(6);
        locGridLayout.rowSpacing(4);

        // The width is the label's text width plus 10; the confirmation popup's Tuple2 result goes
        // to deleteGroup.
        PopupButton<Tuple2<Boolean, Boolean>> deleteButton = bottomButtons.addChild(new PopupButton<>(this.field_230712_o_.func_78256_a(Constants.getString("jm.common.delete")) + 10, 0, new TranslationTextComponent("jm.common.delete"),
                () -> new DeleteConfirmGroupPopup(group),
                this::deleteGroup));
        boolean isNative = WaypointGroupStore.isNative(group);
        // Only an existing group that is locked and not native gets false here. setEnabled(!isNew)
        // still greys out the button for a new group, so it cannot be deleted before its first
        // save.
        deleteButton.field_230694_p_ = isNew || isNative || !group.isLocked();
        deleteButton.setEnabled(!isNew);

        bottomButtons.addChild(new Button(this.field_230712_o_.func_238414_a_(DialogTexts.field_240636_g_) + 10, 20, new TranslationTextComponent("jm.waypoint.save"), b -> save()));
        // This calls the superclass close directly, so enabled, isDefault, settingsState and the
        // text boxes never reach the group; a description saved earlier stays on it.
        bottomButtons.addChild(new Button(this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10, 20, DialogTexts.field_240633_d_, b -> super.func_231175_as__()));

        // Labels use first index 0 and the matching text boxes first index 1; the second index
        // separates name (0) from tag (1).
        locGridLayout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.name").func_230532_e_().func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), this.field_230712_o_), 0, 0);
        locGridLayout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.edit_group.tag").func_230532_e_().func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), this.field_230712_o_), 0, 1);

        locGridLayout.addChild(nameTextBox, 1, 0);
        locGridLayout.addChild(tagTextBox, 1, 1);
        this.layout.addChild(locGridLayout);

        // Examples: the native DEFAULT group shows the checkbox, another native group hides it, an
        // unlocked custom group shows it and a locked custom group hides it. When the checkbox is
        // hidden, save still applies the value seeded from the current default.
        boolean isNativeDefault = WaypointGroupStore.DEFAULT.getGuid().equals(group.getGuid());
        boolean isOtherNative = WaypointGroupStore.isNative(group) && !isNativeDefault;
        boolean showDefault = !isOtherNative && (isNativeDefault || !group.isLocked());
        if (showDefault) {
            final LinearLayout defaultRow = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
            defaultRow.addChild(defaultCheckbox, LayoutSettings.defaults().alignVerticallyMiddle());
            this.layout.addChild(defaultRow);
        }

        LinearLayout buttonRow = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        if (!locked) {
            IFormattableTextComponent descLabel = new TranslationTextComponent("jm.waypoint.description.button");
            buttonRow.addChild(new PopupButton<>(this.field_230712_o_.func_238414_a_(descLabel) + 20, 20, descLabel,
                    () -> new DescriptionPopup(WaypointGroupStore.displayDescription(group)),
                    this::onDescriptionSaved));
        }
        IFormattableTextComponent settingsLabel = new TranslationTextComponent("jm.waypoint.settings.button");
        // The supplier reads the group each time, so reopening settings before saving shows the
        // group's stored values and not an earlier unsaved choice held in settingsState.
        buttonRow.addChild(new PopupButton<>(this.field_230712_o_.func_238414_a_(settingsLabel) + 20, 20, settingsLabel,
                () -> new WaypointSettingsScreen(true,buildSettingsState()),
                this::onSettings));
        this.layout.addChild(buttonRow);

        this.layout.addChild(bottomButtons);

        // Every widget is registered with func_230480_a_ only after the whole layout is built, and
        // the widgets are then positioned.
        this.layout.visitWidgets(this::func_230480_a_);
        this.repositionElements();
    }

    private void onSettings(WaypointSettingsScreen.Response response) {
        // A null response keeps any earlier settings choice, so it is not wiped out.
        if (response != null) {
            settingsState = response;
        }
    }

    private WaypointSettingsScreen.Response buildSettingsState() {
        // Requires the group to be a WaypointGroupImpl; any other implementation throws
        // ClassCastException here and in save.
        WaypointGroupImpl g = (WaypointGroupImpl)group;
        return new WaypointSettingsScreen.Response(
                g.getIconColor(),
                g.getBeaconColor(),
                g.getLabelColor(),
                g.getIconResourceLocation(),
                g.getSettings().isShowOnMap(),
                g.getSettings().isShowInWorld(),
                g.getSettings().isShowLabel(),
                g.getSettings().isBeaconEnabled(),
                g.getSettings().isShowIcon(),
                g.getSettings().showDeviation(),
                g.getSettings().isShowOnLocatorBar(),
                g.getSettings().isOverrideIconImage(),
                g.getSettings().isOverrideIconColor(),
                g.getSettings().isOverrideBeaconColor(),
                g.getSettings().isOverrideLabelColor(),
                g.getSettings().isOverrideSettings());
    }

    private void deleteGroup(Tuple2<Boolean, Boolean> tuple) {
        // The second tuple value decides whether the group's waypoints are deleted along with it.
        boolean deleteWaypoints = tuple.b();
        WaypointScope scope = WaypointStore.getInstance().getActiveScope();
        // If there is no active scope, the backend's default scope is used so the delete still has
        // a target.
        if(scope == null) {
            scope = WaypointHandler.getInstance().getBackend().getDefaultScope();
        }
        WaypointHandler.getInstance().getBackend().deleteGroup(scope, group.getGuid(), deleteWaypoints);
        WaypointGroupEventManager.deleteGroupEvent(group, deleteWaypoints);
        this.closeOnDelete = true;
        super.func_231175_as__();
    }

    private void setIsDefault(net.minecraft.client.gui.widget.button.Button button) {
        this.isDefault = ((CheckBox) button).getToggled();
    }

    @Override protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
        // The close is repeated only once this popup is current again, so a delete made from the
        // confirmation popup also closes this popup.
        if (minecraft.field_71462_r == this && this.closeOnDelete) {
            this.func_231175_as__();
        }
    }

    private CheckBox enabledCheckbox() {
        // This runs again on each setup, so the flag is reset to the group's stored state and
        // unsaved toggles are lost; a null group would count as enabled.
        this.enabled = this.group == null || this.group.isEnabled();
        return new CheckBox(Constants.getString("jm.common.enabled"), this.enabled, (button) -> setEnabled(((CheckBox) button).getToggled()));
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void onDescriptionSaved(String desc) {
        // A null result means nothing is saved. An empty string clears the description by storing
        // null, and the change goes onto the group at once, before save.
        if (desc == null) {
            return;
        }
        this.group.setDescription(desc.isEmpty() ? null : desc);
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Key code 257 calls save and consumes the event even when save does nothing because the
        // name is empty; every other key goes to the superclass.
        if (keyCode == 257) {
            save();
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    private void save() {
        String name = nameTextBox.func_146179_b();
        // The name is not trimmed, so spaces alone count as a name. An empty name changes nothing
        // and keeps the popup open.
        if (!name.isEmpty()) {
            group.setName(name);
            group.setEnabled(this.enabled);
            group.setTag(tagTextBox.func_146179_b());
            if (this.settingsState != null) {
                WaypointGroupImpl g = (WaypointGroupImpl) group;
                g.getIcon().setColor(settingsState.iconColor());
                g.setBeaconColor(settingsState.beaconColor());
                g.setLabelColor(settingsState.labelColor());
                // The icon texture is replaced only when one was chosen; colours and override
                // flags are always overwritten from the response.
                if (settingsState.iconTexture() != null) {
                    g.setIconResourceLocation(settingsState.iconTexture());
                }
                g.setOverrideIconImage(settingsState.overrideIconImage());
                g.setOverrideIconColor(settingsState.overrideIconColor());
                g.setOverrideBeaconColor(settingsState.overrideBeaconColor());
                g.setOverrideLabelColor(settingsState.overrideLabelColor());
                g.setOverrideSettings(settingsState.overrideSettings());
                g.getSettings().setShowOnMap(settingsState.showOnMap());
                g.getSettings().setShowInWorld(settingsState.showInWorld());
                g.getSettings().setShowLabel(settingsState.showLabel());
                g.getSettings().setBeaconEnabled(settingsState.showBeacon());
                g.getSettings().setShowIcon(settingsState.showIcon());
                g.getSettings().setShowDeviation(settingsState.showDeviation());
                g.getSettings().setShowOnLocatorBar(settingsState.showOnLocatorBar());
            }
            if (this.isDefault != null) {
                // Example with this group G and stored default H: checked sets G as default;
                // unchecked with H stored leaves H; unchecked with G stored resets to the DEFAULT
                // GUID.
                String currentDefault = WaypointGroupStore.getDisplaySetting("default_group", WaypointGroupStore.DEFAULT.getGuid());
                if (Boolean.TRUE.equals(this.isDefault)) {
                    //If you set it as default, all good.
                    WaypointGroupStore.setDisplaySetting("default_group", this.group.getGuid());
                } else if (this.group.getGuid().equals(currentDefault)) {
                    //If you remove it as the default, reset to native default
                    WaypointGroupStore.setDisplaySetting("default_group", WaypointGroupStore.DEFAULT.getGuid());
                }
            }
            WaypointGroupEvent event;
            if (isNew) {
                event = WaypointGroupEventManager.createGroupEvent(group);
            } else {
                event = WaypointGroupEventManager.updateGroupEvent(group);
            }
            // The create or update event becomes the popup's response to whoever opened it.
            setResponseAndClose(event);
        }
    }
}
