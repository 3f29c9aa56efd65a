/*
 * Shows a popup that lists each named colour with its hex value and a picker, edits a working copy
 * of the colours, and saves them through a callback. A picker's answer updates both the copy and
 * its label. Each save button permitted by the flags closes the popup and then hands the copy and
 * its palette type to the callback. Cancel closes without calling it.
 */
package journeymap.client.ui.colorpalette;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import journeymap.client.cartography.color.ColorPalette;
import journeymap.client.cartography.color.RGB;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Edits the colours of a palette entry (a block's states, or a biome's grass, fog, foliage and
 * water colours): each named colour with its picker, then saved into the Global or the World
 * palette, as the entry allows, or cancelled.
 */
public class ColorPaletteEditor extends AbstractPopupScreen {
    /**
     * The working copy: pickers read from it and write into it, and this same map is what the save
     * callback receives.
     */
    private final Map<String, Integer> colors;
    private final boolean saveToGlobal;
    private final boolean saveToWorld;
    private final BiConsumer<ColorPalette.Type, Map<String, Integer>> save;

    /**
     * Edits a copy of the colours; saving hands the edited ones, in the same order, and the
     * palette chosen.
     */
    public ColorPaletteEditor(String title, Map<String, Integer> colors, boolean saveToGlobal, boolean saveToWorld, BiConsumer<ColorPalette.Type, Map<String, Integer>> save) {
        super(new StringTextComponent(title));
        // The copy leaves the caller's map untouched until saving. LinkedHashMap keeps the
        // caller's order, which matters to a callback that reads the values by position.
        this.colors = new LinkedHashMap<>(colors);
        this.saveToGlobal = saveToGlobal;
        this.saveToWorld = saveToWorld;
        this.save = save;
    }

    /**
     * Builds the bold title, one row per colour in map order, and then the button row. The widgets
     * are registered with the screen before the layout positions them.
     */
    @Override
    protected void func_231160_c_() {
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new StringWidget(field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_));
        colors.keySet().forEach(name -> {
            LinearLayout row = layout.addChild(LinearLayout.horizontal(6));
            row.defaultChildLayoutSetting().alignVerticallyMiddle();
            StringWidget label = row.addChild(new StringWidget(label(name), field_230712_o_));
            // The supplier reads the colour each time the picker asks, so a picker starts from the
            // latest edit. A cancelled answer leaves both the colour and its label unchanged.
            row.addChild(new ColorPickerButton(20, 20, () -> colors.get(name), response -> {
                if (!response.canceled()) {
                    colors.put(name, response.color());
                    // The label text is fixed when it is built, so it has to be rebuilt to show
                    // the new value.
                    label.func_238482_a_(label(name));
                }
            }));
        });
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal(4));
        // Only the palettes the entry allows get a save button; with both flags false, Cancel is
        // the only button.
        if (saveToGlobal) {
            buttons.addChild(new Button(0, 0, new TranslationTextComponent("jm.colorpalette.save_global"), b -> save(ColorPalette.Type.Global)));
        }
        if (saveToWorld) {
            buttons.addChild(new Button(0, 0, new TranslationTextComponent("jm.colorpalette.save_world"), b -> save(ColorPalette.Type.World)));
        }
        buttons.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.cancel"), b -> func_231175_as__()));
        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }

    private StringTextComponent label(String name) {
        return new StringTextComponent(name + ": " + RGB.toHexString(colors.get(name)));
    }

    private void save(ColorPalette.Type type) {
        // The popup closes before the callback runs, and the callback gets the live working map
        // rather than a copy.
        func_231175_as__();
        save.accept(type, colors);
    }
}
