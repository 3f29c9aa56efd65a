package journeymap.client.ui.component;

import java.util.List;

import net.minecraft.util.IReorderingProcessor;

/**
 * A widget that has a tooltip, wrapped into lines ready to draw.
 */
public interface TooltipProvider
{
    /**
     * Lines in drawing order; Button gives an empty list, not null, when it has no tooltip.
     */
    List<IReorderingProcessor> getWrappedTooltip();
}
