package journeymap.client.ui.option;

import java.util.List;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IReorderingProcessor;

/**
 * What a slot of an options list stands for: its control, its name, its tooltip, its default, the
 * values it may take, and whether it is an advanced option.
 */
public class SlotMetadata<T> {
    private static final int TOOLTIP_WIDTH = 250;

    protected final Button button;
    protected final String name;
    protected final String tooltip;
    protected final String defaultValue;
    protected final List<T> validValues;
    protected final boolean advanced;

    public SlotMetadata(Button button, String name, String tooltip, String defaultValue, List<T> validValues, boolean advanced) {
        this.button = button;
        this.name = name;
        this.tooltip = tooltip;
        this.defaultValue = defaultValue;
        this.validValues = validValues;
        this.advanced = advanced;
    }

    /**
     * The tooltip (a translation key or text) wrapped into lines; null when there is none.
     */
    public List<IReorderingProcessor> getTooltip() {
        if (tooltip == null || tooltip.isEmpty()) {
            return null;
        }
        return Minecraft.func_71410_x().field_71466_p.func_238425_b_(Constants.getTranslatedTextComponent(tooltip), TOOLTIP_WIDTH);
    }
}
