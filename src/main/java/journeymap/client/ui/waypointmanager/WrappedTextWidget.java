package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.widgets.MultiLineTextWidget;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

/**
 * The manager's wrapped text: shown on as many lines as it needs within a maximum width, optionally
 * centred.
 */
public class WrappedTextWidget extends MultiLineTextWidget {
    /**
     * All wrapping, width and centring come from MultiLineTextWidget; this class adds nothing to
     * it.
     */
    public WrappedTextWidget(ITextComponent message, FontRenderer font) {
        super(message, font);
    }
}
