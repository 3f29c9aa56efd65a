/*
 * Drop-down button for choosing between block and biome palette modes. The chosen item's id is
 * kept in a static field that all instances share. Construction builds both items and selects the
 * first, "blocks".
 */
package journeymap.client.ui.colorpalette;

import com.google.common.collect.Lists;

import java.util.List;

import journeymap.client.Constants;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class ModeDropDownButton extends DropDownButton {
    /**
     * Static, so each new button resets it to "blocks" through the constructor's setSelected call.
     */
    static String currentPalette = "blocks";
    public ModeDropDownButton(Button.IPressable onPress) {
        super("", onPress);

        this.setItems(createListItems());
        this.setSelected(items.get(0));
    }

    private List<DropDownItem> createListItems() {
        List<DropDownItem> list = Lists.newArrayList();
        list.add(new DropDownItem(this,"blocks", Constants.getString("jm.colorpalette.mode_blocks"), ""));
        list.add(new DropDownItem(this,"biomes", Constants.getString("jm.colorpalette.mode_biomes"), ""));
        return list;
    }

    @Override
    public void setSelected(DropDownItem selectedButton) {
        // The cast holds because both items use String ids.
        currentPalette = (String)selectedButton.getId();
        super.setSelected(selectedButton);
        // Reads selected only after the superclass call.
        func_238482_a_(new StringTextComponent(selected.getLabel()));
    }
}
