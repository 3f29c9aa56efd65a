package journeymap.api.v2.client.event;

import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.common.event.impl.CommonEvent;

/**
 * Events of the fullscreen map's display.
 */
public abstract class FullscreenDisplayEvent extends CommonEvent
{
    protected FullscreenDisplayEvent()
    {
        super(false);
    }

    /**
     * The fullscreen map builds its panel of addon buttons: listeners add their buttons to it.
     */
    public static class AddonButtonDisplayEvent extends FullscreenDisplayEvent
    {
        private final ThemeButtonDisplay themeButtonDisplay;

        /**
         * Listeners add their buttons to this panel as they run; the panel decides the order it
         * keeps.
         */
        public AddonButtonDisplayEvent(ThemeButtonDisplay themeButtonDisplay)
        {
            this.themeButtonDisplay = themeButtonDisplay;
        }

        public ThemeButtonDisplay getThemeButtonDisplay()
        {
            return themeButtonDisplay;
        }
    }
}
