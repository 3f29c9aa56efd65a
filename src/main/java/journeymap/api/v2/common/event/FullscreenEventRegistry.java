package journeymap.api.v2.common.event;

import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.common.event.impl.Event;

/**
 * The events raised by the fullscreen map.
 */
public class FullscreenEventRegistry
{
    /**
     * Listeners run synchronously on the invoking thread, in subscription order.
     */
    public static final Event<FullscreenDisplayEvent.AddonButtonDisplayEvent> ADDON_BUTTON_DISPLAY_EVENT = new Event<>();
}
