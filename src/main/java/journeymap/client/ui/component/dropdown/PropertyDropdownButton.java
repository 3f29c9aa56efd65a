package journeymap.client.ui.component.dropdown;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import journeymap.common.properties.config.EnumField;

import net.minecraft.util.text.StringTextComponent;

/**
 * A drop-down of the values of an enum config field: the button shows its label and the field's
 * value; picking a value sets the field, saves it and tells the IPressable.
 */
public class PropertyDropdownButton<E extends Enum<E>> extends DropDownButton {
    private final String fieldLabel;
    private final EnumField<E> field;

    public PropertyDropdownButton(Collection<E> values, String label, EnumField<E> field, IPressable onPress) {
        super(label, onPress);
        this.fieldLabel = label;
        this.field = field;
        List<DropDownItem> items = new ArrayList<>();
        for (E value : values) {
            // Each item's id is the enum value and its label the value's name.
            items.add(new DropDownItem(this, value, value.name()));
        }
        setItems(items);
        // Sets the field to the value it already has, so the label shows the current value from
        // the start.
        setValue(field.get());
    }

    public EnumField<E> getField() {
        return field;
    }

    /**
     * Shows this value and sets the field to it (without saving it).
     */
    public void setValue(E value) {
        field.set(value);
        // The label reads "label: NAME", using the enum name rather than the item label.
        func_238482_a_(new StringTextComponent(fieldLabel + ": " + value.name()));
        fitWidth(fontRenderer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setSelected(DropDownItem item) {
        // The ids are the enum values the constructor gave the items. Unlike the parent, the label
        // keeps this format and the width is always refitted.
        setValue((E) item.getId());
        // Saving happens only here; setValue alone does not save.
        field.save();
        this.selected = item;
        field_230697_t_.onPress(item);
    }
}
