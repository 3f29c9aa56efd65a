package journeymap.client.ui.option;

import java.util.List;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.util.IReorderingProcessor;

/**
 * What a slot of a list stands for; each kind gives its own tooltip.
 */
public abstract class SlotMetadata<T> {
    /**
     * Each kind supplies its tooltip through getTooltip, which may answer null, so callers check
     * before drawing it.
     */
    public SlotMetadata(Button button, String name, String tooltip, String defaultValue, List<T> validValues, boolean advanced) {
    }

    /**
     * The tooltip wrapped into lines; null when there is none.
     */
    public abstract List<IReorderingProcessor> getTooltip();
}
