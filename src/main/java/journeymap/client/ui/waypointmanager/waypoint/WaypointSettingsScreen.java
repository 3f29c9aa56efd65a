/*
 * Popup that edits the icon, colors and visibility toggles of a waypoint, or of a group when
 * groupMode is set, and returns them as a Response. The constructor copies every field of the
 * initial Response into mutable state; widgets built in func_231160_c_ write into that state
 * through their callbacks, and save packs it into a new Response and closes. The color popup and
 * the icon picker report back through their own handlers, which keep beacon and label colors in
 * step with the icon color. Group mode changes the title and adds override checkboxes.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectButton;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectionScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.WaypointIconSelectionScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class WaypointSettingsScreen extends PopupButtonScreen<WaypointSettingsScreen.Response> {

    /**
     * Stands for no color wherever an int is needed instead of a null Integer, and is what the
     * icon picker returns when the user clears the color.
     */
    private static final int CLEARED = -1;

    /**
     * Fixed at construction; decides the title and whether override checkboxes appear.
     */
    private final boolean groupMode;

    //Row inputs
    private final int openIconColor;
    /**
     * A null color means the row has no color of its own; effective shows how beacon and label
     * then fall back to the icon color.
     */
    private Integer iconColor;
    private Integer beaconColor;
    private Integer labelColor;
    private ResourceLocation iconTexture;
    private boolean showOnMap;
    private boolean showInWorld;
    private boolean showLabel;
    private boolean showBeacon;
    private boolean showIcon;
    private boolean showDeviation;
    private boolean showOnLocatorBar;
    private boolean overrideIconImage;
    private boolean overrideIconColor;
    private boolean overrideBeaconColor;
    private boolean overrideLabelColor;
    private boolean overrideSettings;

    /**
     * Kept so the color and icon handlers can update its swatch; it is null until func_231160_c_
     * runs, which onColorSettings checks for.
     */
    private ImageSelectButton<ImageSelectionScreen.Response> iconButton;

    public WaypointSettingsScreen(boolean groupMode, Response initial) {
        super(new TranslationTextComponent(groupMode ? "jm.waypoint.settings.group_popup_title" : "jm.waypoint.settings.popup_title"));
        this.groupMode = groupMode;
        this.iconColor = initial.iconColor();
        this.beaconColor = initial.beaconColor();
        this.labelColor = initial.labelColor();
        this.iconTexture = initial.iconTexture();
        this.showOnMap = initial.showOnMap();
        this.showInWorld = initial.showInWorld();
        this.showLabel = initial.showLabel();
        this.showBeacon = initial.showBeacon();
        this.showIcon = initial.showIcon();
        this.showDeviation = initial.showDeviation();
        this.showOnLocatorBar = initial.showOnLocatorBar();
        this.overrideIconImage = initial.overrideIconImage();
        this.overrideIconColor = initial.overrideIconColor();
        this.overrideBeaconColor = initial.overrideBeaconColor();
        this.overrideLabelColor = initial.overrideLabelColor();
        this.overrideSettings = initial.overrideSettings();
        // Frozen at open time and passed to every color popup, while iconColor changes as the user
        // edits.
        this.openIconColor = initial.iconColor() != null ? initial.iconColor() : CLEARED;
        setOnClosed(r -> {});
    }

    //Resolves a row's display color: its own override, or the possibly just-picked icon color.
    private int effective(Integer rowColor) {
        // Example: beacon null and icon 0x00FF00 gives 0x00FF00; both null gives CLEARED; a beacon
        // of its own wins whatever the icon is.
        return rowColor != null ? rowColor : (iconColor != null ? iconColor : CLEARED);
    }

    @Override
    protected void func_231160_c_() {
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();

        this.layout.addChild(new MultiLineTextWidget(field_230704_d_.func_230532_e_().func_240701_a_(TextFormatting.BOLD, TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_).setMaxWidth(200).setCentered(true));

        TranslationTextComponent colorSettingsLabel = new TranslationTextComponent("jm.waypoint.settings.color_settings");
        // The popup is built from the current fields each time its supplier runs, so it starts
        // from edits made since the screen opened; the button is the label width plus 10 pixels
        // wide.
        PopupButton<ColorSettingsPopup.Response> colorSettingsButton = new PopupButton<>(
                this.field_230712_o_.func_238414_a_(colorSettingsLabel) + 10, 20,
                colorSettingsLabel,
                () -> new ColorSettingsPopup(groupMode, openIconColor, new ColorSettingsPopup.Response(
                        this.iconColor, this.beaconColor, this.labelColor,
                        this.overrideIconColor, this.overrideBeaconColor, this.overrideLabelColor)),
                this::onColorSettings);
        colorSettingsButton.setTooltip(Constants.getString("jm.waypoint.settings.color_settings.tooltip"));
        this.layout.addChild(colorSettingsButton);

        GridLayout table = new GridLayout();
        table.columnSpacing(6);
        table.rowSpacing(4);
        table.defaultCellSetting().alignVerticallyMiddle();

        //Icon picker button (its swatch tracks the chosen color).
        table.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.settings.row_icon"), this.field_230712_o_), 0, 0);
        // Its supplier also reads iconTexture and iconColor when it runs, so the picker opens on
        // the latest choice rather than the initial one.
        iconButton = new ImageSelectButton<>(20, 20, 16, 16,
                this.iconTexture,
                iconColor != null ? iconColor : CLEARED,
                new TranslationTextComponent("jm.waypoint.icon.select"), false,
                () -> new WaypointIconSelectionScreen(new TranslationTextComponent("jm.waypoint.icon.select"), iconTexture, iconColor != null ? iconColor : CLEARED),
                this::onIconPicked);
        iconButton.setTooltip(Constants.getString("jm.waypoint.icon.select.tooltip"));
        table.addChild(iconButton, 0, 1);
        // Only in group mode can overrideIconImage change; otherwise it is saved exactly as it
        // came in.
        if (groupMode) {
            table.addChild(overrideCheckbox(this.overrideIconImage, v -> this.overrideIconImage = v), 0, 2);
        }
        this.layout.addChild(table);

        //Settings
        this.layout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.settings.section_settings").func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_));

        // The override-settings flag is saved in both modes, but only group mode shows a checkbox
        // that can change it.
        if (groupMode) {
            LinearLayout overrideRow = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
            CheckBox overrideSettingsCheckbox = new CheckBox(Constants.getString("jm.waypoint.settings.override_settings"), this.overrideSettings,
                    b -> this.overrideSettings = ((CheckBox) b).getToggled());
            overrideSettingsCheckbox.setTooltip(Constants.getString("jm.waypoint.settings.override_settings.tooltip"));
            overrideRow.addChild(overrideSettingsCheckbox, LayoutSettings.defaults().alignVerticallyMiddle());
            this.layout.addChild(overrideRow);
        }

        //All 6 toggle settings in one 3-column grid.
        GridLayout toggles = new GridLayout();
        toggles.columnSpacing(6);
        toggles.rowSpacing(2);

        List<CheckBox> toggleBoxes = new ArrayList<>();
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_on_map"), this.showOnMap,
                b -> this.showOnMap = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_in_world"), this.showInWorld,
                b -> this.showInWorld = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_label"), this.showLabel,
                b -> this.showLabel = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_beacon"), this.showBeacon,
                b -> this.showBeacon = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_icon"), this.showIcon,
                b -> this.showIcon = ((CheckBox) b).getToggled()));
        toggleBoxes.add(new CheckBox(Constants.getString("jm.waypoint.settings.show_deviation"), this.showDeviation,
                b -> this.showDeviation = ((CheckBox) b).getToggled()));
        int cols = 3;
        // Row-major into 3 columns: index 4 goes to row 1, column 1, so the six boxes fill two
        // full rows.
        for (int i = 0; i < toggleBoxes.size(); i++) {
            toggles.addChild(toggleBoxes.get(i), i / cols, i % cols);
        }
        this.layout.addChild(toggles);

        LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // Button widths are the text width plus 20 pixels; Cancel does not call save, so no
        // Response is built from this screen's state.
        bottomButtons.addChild(new Button(this.field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.save")) + 20, 20, new TranslationTextComponent("jm.waypoint.save"), b -> save()));
        bottomButtons.addChild(new Button(this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 20, 20, DialogTexts.field_240633_d_, b -> super.func_231175_as__()));
        this.layout.addChild(bottomButtons);

        // Widgets are passed to func_230480_a_ only after the whole tree is built, then
        // positioned; anything added to the layout later would miss this step.
        this.layout.visitWidgets(this::func_230480_a_);
        this.repositionElements();
    }

    private void onColorSettings(ColorSettingsPopup.Response response) {
        // A null response leaves everything untouched; otherwise all six values are replaced
        // together and the icon swatch follows the new icon color.
        if (response != null) {
            iconColor = response.iconColor();
            beaconColor = response.beaconColor();
            labelColor = response.labelColor();
            overrideIconColor = response.overrideIconColor();
            overrideBeaconColor = response.overrideBeaconColor();
            overrideLabelColor = response.overrideLabelColor();
            if (iconButton != null) {
                iconButton.setColor(iconColor != null ? iconColor : CLEARED);
            }
        }
    }

    private void onIconPicked(ImageSelectionScreen.Response response) {
        // A cancelled pick changes neither color, texture nor swatch.
        if (response.cancelled()) {
            return;
        }
        // Example: icon 0x00FF00, beacon null, label 0xFF0000; clearing pins beacon to 0x00FF00
        // and keeps label at 0xFF0000, so neither changes appearance when the icon loses its
        // color.
        if (response.color() == CLEARED) {
            // icon color cleared: pin beacon/label to their current effective colors
            beaconColor = effective(beaconColor);
            labelColor = effective(labelColor);
        } else {
            // follow the new icon color unless the beacon/label has its own color
            if (sameAsIcon(beaconColor)) {
                beaconColor = response.color();
            }
            if (sameAsIcon(labelColor)) {
                labelColor = response.color();
            }
        }
        // Assigned only after the branch above, because effective and sameAsIcon must still see
        // the previous icon color.
        iconColor = response.color();
        iconTexture = response.resourceLocation();
        iconButton.setColor(response.color());
        iconButton.setLocation(response.resourceLocation());
    }

    //True when the row's color currently just mirrors the icon (defaults or previously tracked).
    private boolean sameAsIcon(Integer rowColor) {
        // A row whose own color merely equals the icon counts as tracking, so it will follow the
        // next icon pick too.
        return rowColor == null || rowColor.equals(iconColor);
    }

    /**
     * Shared builder for the group-mode override boxes; the sink receives the toggled state on
     * each click.
     */
    private CheckBox overrideCheckbox(boolean value, Consumer<Boolean> sink) {
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.settings.override"), value, b -> sink.accept(((CheckBox) b).getToggled()));
        checkbox.setTooltip(Constants.getString("jm.waypoint.settings.override.tooltip"));
        return checkbox;
    }

    private void save() {
        // Every field goes back, including showOnLocatorBar, which no widget here edits, so it
        // returns exactly as it came in.
        this.setResponseAndClose(new Response(this.iconColor, this.beaconColor, this.labelColor, this.iconTexture,
                this.showOnMap, this.showInWorld, this.showLabel, this.showBeacon, this.showIcon, this.showDeviation, this.showOnLocatorBar,
                this.overrideIconImage, this.overrideIconColor, this.overrideBeaconColor, this.overrideLabelColor, this.overrideSettings));
    }

    /**
     * Used both for the starting values and for the result; null colors mean unset, and the
     * override flags record whether group values replace those of the waypoints.
     */
    public record Response(
            Integer iconColor,
            Integer beaconColor,
            Integer labelColor,
            ResourceLocation iconTexture,
            boolean showOnMap,
            boolean showInWorld,
            boolean showLabel,
            boolean showBeacon,
            boolean showIcon,
            boolean showDeviation,
            boolean showOnLocatorBar,
            boolean overrideIconImage,
            boolean overrideIconColor,
            boolean overrideBeaconColor,
            boolean overrideLabelColor,
            boolean overrideSettings
    ) {}

}
