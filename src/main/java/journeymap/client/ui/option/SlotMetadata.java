package journeymap.client.ui.option;

import java.util.List;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.util.IReorderingProcessor;

/**
 * What a slot of an options list stands for; it has no tooltip unless a subclass gives one.
 */
public class SlotMetadata<T> {
    public SlotMetadata(Button button, String name, String tooltip, String defaultValue, List<T> validValues, boolean advanced) {
    }

    /**
     * The tooltip wrapped into lines; null when there is none.
     */
    public List<IReorderingProcessor> getTooltip() {
        return null;
    }
}
