/*
 * Edits three nullable colors and three override flags. It is seeded from a Response and returns a
 * new Response on Save. The builder stacks a title, a reset button, a grid with one row per color,
 * and save/cancel buttons. Pickers, clear buttons and reset write into shared fields, and each
 * write calls refreshSwatches so the previews follow. A null color means the row inherits, and
 * effective resolves beacon and label through the icon color, falling back to CLEARED.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.function.Consumer;

import journeymap.client.Constants;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.widgets.ColoredImageWidget;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Popup to set a waypoint's three display colors — icon, beacon, and label. Each color
 * has a preview swatch, a color picker, and a <em>Clear</em> button. Beacon and label
 * fall back to the icon color when they have no value of their own. In group-edit mode
 * there is an override checkbox per color.
 */
public class ColorSettingsPopup extends PopupButtonScreen<ColorSettingsPopup.Response> {

    /**
     * Width and height used for every picker button and preview swatch.
     */
    private static final int SWATCH_SIZE = 20;
    /**
     * Sentinel stored when a color is explicitly cleared; unlike null it stops a beacon or label
     * row from inheriting the icon color, because effective returns any non-null row value as is.
     */
    private static final int CLEARED = -1;

    /**
     * Set once at construction; it only decides whether the override column is added to the grid.
     */
    private final boolean groupMode;
    /**
     * Restored into iconColor by the reset button; beacon and label have no stored opening value
     * and reset to null instead.
     */
    private final int openIconColor;

    /** Current picked values; {@code null} means "inherited". */
    private Integer iconColor;
    private Integer beaconColor;
    private Integer labelColor;
    /**
     * Editable only through the checkboxes in group mode; otherwise they pass unchanged from the
     * seed Response to the saved one.
     */
    private boolean overrideIconColor;
    private boolean overrideBeaconColor;
    private boolean overrideLabelColor;

    /**
     * Null until the grid is built; refreshSwatches checks each one before recoloring.
     */
    private ColoredImageWidget iconColorSwatch;
    private ColoredImageWidget beaconSwatch;
    private ColoredImageWidget labelSwatch;

    /**
     * @param groupMode whether the override checkboxes should be shown
     * @param openIconColor the icon color captured when the popup opened (used by Reset)
     * @param initial the values and override flags to seed the popup with
     */
    public ColorSettingsPopup(boolean groupMode, int openIconColor, Response initial) {
        super(new TranslationTextComponent("jm.waypoint.settings.colors"));
        this.groupMode = groupMode;
        this.openIconColor = openIconColor;
        this.iconColor = initial.iconColor;
        this.beaconColor = initial.beaconColor;
        this.labelColor = initial.labelColor;
        this.overrideIconColor = initial.overrideIconColor;
        this.overrideBeaconColor = initial.overrideBeaconColor;
        this.overrideLabelColor = initial.overrideLabelColor;

        setOnClosed(val -> {
        });
    }

    /**
     * Resolves what a beacon or label row shows: its own value if set, else the icon color, else
     * CLEARED. For example, beacon null with icon 0x00FF00 gives 0x00FF00; beacon CLEARED gives
     * CLEARED whatever the icon is; both null gives CLEARED.
     */
    private int effective(Integer rowColor) {
        if (rowColor != null) {
            return rowColor;
        }
        return iconColor != null ? iconColor : CLEARED;
    }

    @Override
    protected void func_231160_c_() {
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();

        // Children stack in this order: title, reset button, color grid, then the save and cancel
        // row.
        this.layout.addChild(new MultiLineTextWidget(
                field_230704_d_.func_230532_e_().func_240701_a_(TextFormatting.BOLD, TextFormatting.AQUA, TextFormatting.UNDERLINE),
                field_230712_o_)
                .setMaxWidth(200).setCentered(true));

        // Reset only changes the fields and swatches; nothing is returned until Save.
        this.layout.addChild(new Button(field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.settings.reset_colors")) + 10, 20,
                new TranslationTextComponent("jm.waypoint.settings.reset_colors"), b -> resetColors()));

        // Cells are addressed as (row, column). Rows 0 to 2 are icon, beacon and label. Columns 0
        // to 3 hold name, picker, swatch and clear, and column 4 holds the override checkbox.
        GridLayout table = new GridLayout();
        table.columnSpacing(6);
        table.rowSpacing(4);
        table.defaultCellSetting().alignVerticallyMiddle();

        // Row 0: icon color (label, picker, swatch, clear).
        table.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.settings.row_icon_color"), field_230712_o_), 0, 0);
        // The current color is passed as a supplier, so the picker reads the field when it needs
        // it rather than the value at build time; the icon row has no fallback and shows CLEARED
        // when null.
        table.addChild(new ColorPickerButton(SWATCH_SIZE, SWATCH_SIZE,
                () -> iconColor != null ? iconColor : CLEARED, this::onIconColorPicked), 0, 1);
        iconColorSwatch = ColoredImageWidget.texture(SWATCH_SIZE, SWATCH_SIZE,
                TextureCache.getTexture(TextureCache.PIXEL), SWATCH_SIZE, SWATCH_SIZE,
                iconColor != null ? iconColor : CLEARED, false);
        table.addChild(iconColorSwatch, 0, 2);
        table.addChild(new Button(field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.settings.clear")) + 8, 20,
                new TranslationTextComponent("jm.waypoint.settings.clear"), b -> clearIcon()), 0, 3);

        // Row 1: beacon color.
        table.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.settings.row_beacon"), field_230712_o_), 1, 0);
        // Beacon and label pickers start from the effective color, so a row that inherits opens on
        // the icon color.
        table.addChild(new ColorPickerButton(SWATCH_SIZE, SWATCH_SIZE,
                () -> effective(beaconColor), this::onBeaconColorPicked), 1, 1);
        beaconSwatch = ColoredImageWidget.texture(SWATCH_SIZE, SWATCH_SIZE,
                TextureCache.getTexture(TextureCache.PIXEL), SWATCH_SIZE, SWATCH_SIZE,
                effective(beaconColor), false);
        table.addChild(beaconSwatch, 1, 2);
        table.addChild(new Button(field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.settings.clear")) + 8, 20,
                new TranslationTextComponent("jm.waypoint.settings.clear"), b -> clearBeacon()), 1, 3);

        // Row 2: label color.
        table.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.settings.row_label"), field_230712_o_), 2, 0);
        table.addChild(new ColorPickerButton(SWATCH_SIZE, SWATCH_SIZE,
                () -> effective(labelColor), this::onLabelColorPicked), 2, 1);
        labelSwatch = ColoredImageWidget.texture(SWATCH_SIZE, SWATCH_SIZE,
                TextureCache.getTexture(TextureCache.PIXEL), SWATCH_SIZE, SWATCH_SIZE,
                effective(labelColor), false);
        table.addChild(labelSwatch, 2, 2);
        table.addChild(new Button(field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.settings.clear")) + 8, 20,
                new TranslationTextComponent("jm.waypoint.settings.clear"), b -> clearLabel()), 2, 3);

        // Column 4: per-color override checkboxes (group-edit mode only).
        if (groupMode) {
            // Each lambda writes straight into its field, so the flag is current whenever save
            // runs.
            table.addChild(overrideCheckbox(overrideIconColor, v -> overrideIconColor = v), 0, 4);
            table.addChild(overrideCheckbox(overrideBeaconColor, v -> overrideBeaconColor = v), 1, 4);
            table.addChild(overrideCheckbox(overrideLabelColor, v -> overrideLabelColor = v), 2, 4);
        }

        this.layout.addChild(table);

        LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.save")) + 20, 20,
                new TranslationTextComponent("jm.waypoint.save"), b -> save()));
        // Cancel goes straight to the superclass's func_231175_as__ without building a Response,
        // so edits made here are not returned.
        bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 20, 20, DialogTexts.field_240633_d_, b -> super.func_231175_as__()));
        this.layout.addChild(bottomButtons);

        // Widgets are handed to func_230480_a_ only after the whole tree is assembled, and
        // positions are then computed once.
        this.layout.visitWidgets(this::func_230480_a_);
        this.repositionElements();
    }

    /**
     * Recolors all three previews from the fields; it runs after every change so that inheriting
     * beacon and label swatches also follow a new icon color.
     */
    private void refreshSwatches() {
        if (iconColorSwatch != null) {
            iconColorSwatch.setColor(iconColor != null ? iconColor : CLEARED);
        }
        if (beaconSwatch != null) {
            beaconSwatch.setColor(effective(beaconColor));
        }
        if (labelSwatch != null) {
            labelSwatch.setColor(effective(labelColor));
        }
    }

    private void onIconColorPicked(ColorPickerScreen.ColorPickerResponse response) {
        // A canceled picker leaves the field and the swatches untouched.
        if (!response.canceled()) {
            iconColor = response.color();
            refreshSwatches();
        }
    }

    private void onBeaconColorPicked(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            // Any picked value becomes the row's own color, so the row stops following the icon
            // until reset.
            beaconColor = response.color();
            refreshSwatches();
        }
    }

    private void onLabelColorPicked(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            labelColor = response.color();
            refreshSwatches();
        }
    }

    private void clearIcon() {
        // Clearing the icon must not disturb beacon/label; pin them to their current
        // effective values first, then mark the icon as cleared.
        beaconColor = effective(beaconColor);
        labelColor = effective(labelColor);
        iconColor = CLEARED;
        refreshSwatches();
    }

    private void clearBeacon() {
        // Sets CLEARED rather than null, so the beacon no longer inherits the icon color; only
        // resetColors brings inheritance back.
        beaconColor = CLEARED;
        refreshSwatches();
    }

    private void clearLabel() {
        labelColor = CLEARED;
        refreshSwatches();
    }

    private void resetColors() {
        // Override flags are left as they are; only the three colors go back.
        iconColor = openIconColor;
        beaconColor = null;
        labelColor = null;
        refreshSwatches();
    }

    private CheckBox overrideCheckbox(boolean value, Consumer<Boolean> sink) {
        // The click handler casts the pressed button back to CheckBox and passes its toggled state
        // to sink.
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.settings.override"), value, b -> {
            sink.accept(((CheckBox) b).getToggled());
        });
        checkbox.setTooltip(new String[]{Constants.getString("jm.waypoint.settings.override.tooltip")});
        return checkbox;
    }

    /**
     * All six fields are copied as they stand, including null for inheriting rows and CLEARED for
     * cleared ones.
     */
    private void save() {
        setResponseAndClose(new Response(iconColor, beaconColor, labelColor,
                overrideIconColor, overrideBeaconColor, overrideLabelColor));
    }

    /**
     * Result from the color popup. Each color is {@code null} == "inherited".
     */
    public static final class Response {
        /**
         * Null means the row inherits; CLEARED means it was explicitly cleared.
         */
        private final Integer iconColor;
        private final Integer beaconColor;
        private final Integer labelColor;
        private final boolean overrideIconColor;
        private final boolean overrideBeaconColor;
        private final boolean overrideLabelColor;

        public Response(Integer iconColor, Integer beaconColor, Integer labelColor,
                        boolean overrideIconColor, boolean overrideBeaconColor, boolean overrideLabelColor) {
            this.iconColor = iconColor;
            this.beaconColor = beaconColor;
            this.labelColor = labelColor;
            this.overrideIconColor = overrideIconColor;
            this.overrideBeaconColor = overrideBeaconColor;
            this.overrideLabelColor = overrideLabelColor;
        }

        public Integer iconColor() { return iconColor; }

        public Integer beaconColor() { return beaconColor; }

        public Integer labelColor() { return labelColor; }

        public boolean overrideIconColor() { return overrideIconColor; }

        public boolean overrideBeaconColor() { return overrideBeaconColor; }

        public boolean overrideLabelColor() { return overrideLabelColor; }
    }
}
