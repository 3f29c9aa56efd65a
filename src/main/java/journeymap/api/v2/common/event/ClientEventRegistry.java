/*
 * Static client-side event channels. Each is one shared Event that plugins subscribe to by mod id,
 * and each invoke calls the listeners in subscription order.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.client.event.RegistryEvent;
import journeymap.api.v2.common.event.impl.Event;

/**
 * The events raised on the client.
 */
public class ClientEventRegistry
{
    public static final Event<MappingEvent> MAPPING_EVENT = new Event<>();
    public static final Event<RegistryEvent.InfoSlotRegistryEvent> INFO_SLOT_REGISTRY_EVENT = new Event<>();
}
