package journeymap.client.ui.option;

import java.util.List;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IReorderingProcessor;

/**
 * What a slot of an options list stands for; of it, only its tooltip is kept (the control, name,
 * default, values and advanced flag are taken but no one reads them).
 */
public class SlotMetadata<T> {
    private static final int TOOLTIP_WIDTH = 250;

    protected final String tooltip;

    public SlotMetadata(Button button, String name, String tooltip, String defaultValue, List<T> validValues, boolean advanced) {
        this.tooltip = tooltip;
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
