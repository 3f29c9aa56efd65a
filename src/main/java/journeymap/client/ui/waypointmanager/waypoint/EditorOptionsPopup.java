/*
 * Shows a popup where the player picks one coordinate layout for the waypoint editor. The choice
 * starts from the saved waypoint property and is held in a field while the popup is open. It
 * reaches the property and its file only when Save is pressed, which answers true; Cancel answers
 * false and leaves the property as it was.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.EnumMap;
import java.util.Map;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.properties.WaypointProperties;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * The waypoint editor's options: how the coordinates are laid out (one check box per layout, one
 * of them ticked). Answers true when they were saved, false when cancelled.
 */
public class EditorOptionsPopup extends PopupButtonScreen<Boolean> {
    private final Map<CoordinatesLayout, CheckBox> layoutBoxes = new EnumMap<>(CoordinatesLayout.class);
    /**
     * Null until the first init, and kept afterwards so a rebuilt screen shows the unsaved pick
     * rather than the stored one.
     */
    private CoordinatesLayout coordinatesLayout;

    public EditorOptionsPopup() {
        super(new TranslationTextComponent("jm.waypoint.editor.options"));
        // The default answer; only save() sets it to true.
        this.response = false;
    }

    @Override
    protected void func_231160_c_() {
        if (coordinatesLayout == null) {
            coordinatesLayout = JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.get();
        }
        // Init rebuilds every box, so the old ones are dropped; otherwise choose() would toggle
        // boxes that are no longer on screen.
        layoutBoxes.clear();
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        this.layout.addChild(new StringWidget(field_230704_d_.func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), field_230712_o_));
        LinearLayout choices = LinearLayout.vertical(3);
        choices.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.editor.options.coordinates"), field_230712_o_));
        for (CoordinatesLayout value : CoordinatesLayout.values()) {
            // For SINGLE_FIELD the label key ends in .single_field, and the tooltip key adds
            // .tooltip to it.
            String key = "jm.waypoint.editor.options.coordinates." + value.name().toLowerCase(java.util.Locale.ROOT);
            CheckBox box = new CheckBox(Constants.getString(key), value == coordinatesLayout, b -> choose(value));
            box.setTooltip(Constants.getString(key + ".tooltip"));
            layoutBoxes.put(value, choices.addChild(box, LayoutSettings.defaults().alignHorizontallyLeft()));
        }
        this.layout.addChild(choices);

        LinearLayout buttons = LinearLayout.horizontal(4);
        ITextComponent saveLabel = new TranslationTextComponent("jm.waypoint.save");
        // Each button is its label's width plus 20 pixels of padding, and 20 high.
        buttons.addChild(new Button(field_230712_o_.func_238414_a_(saveLabel) + 20, 20, saveLabel, b -> save()));
        buttons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 20, 20, DialogTexts.field_240633_d_,
                b -> setResponseAndClose(false)));
        this.layout.addChild(buttons);
        this.layout.visitWidgets(this::func_230480_a_);
        this.repositionElements();
    }

    /**
     * The layout picked; its box stays ticked (a second click on it does not untick it) and the
     * others are unticked.
     */
    private void choose(CoordinatesLayout value) {
        coordinatesLayout = value;
        // Ticks only the chosen box and unticks the others, so a click on the ticked box leaves it
        // ticked.
        layoutBoxes.forEach((layoutValue, box) -> box.setToggled(layoutValue == value));
    }

    private void save() {
        WaypointProperties properties = JourneymapClient.getInstance().getWaypointProperties();
        // Stores the pick and writes the properties before closing with true.
        properties.coordinatesFormat.set(coordinatesLayout);
        properties.save();
        setResponseAndClose(true);
    }
}
