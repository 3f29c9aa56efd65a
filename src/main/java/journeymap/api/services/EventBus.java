/*
 * Routes an event object to the listeners of its runtime type through a chain of instanceof checks
 * tried top to bottom, so a type that matches several checks goes only to the first. Waypoint and
 * group events go to the common registry. Global waypoint, share and pending-action events go to
 * the server registry. Mapping and info-slot events go to the client registry.
 */
package journeymap.api.services;

import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.client.event.RegistryEvent;
import journeymap.api.v2.common.event.ClientEventRegistry;
import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.event.ServerEventRegistry;
import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.common.WaypointGroupTransferEvent;
import journeymap.api.v2.server.event.GlobalWaypointEvent;
import journeymap.api.v2.server.event.GlobalWaypointGroupEvent;
import journeymap.api.v2.server.event.WaypointPendingActionEvent;
import journeymap.api.v2.server.event.WaypointShareSubmitEvent;

/**
 * Posts a plugin event to the registry of its type. Listeners run before this returns, so the
 * poster can read the event's cancelled state afterwards.
 */
public class EventBus
{
    /**
     * Takes Object so any caller can post, and the type is checked here at run time rather than at
     * compile time.
     */
    public static void post(Object event)
    {
        // Each pattern binds the event, already cast to its type, which the registry's invoke
        // needs.
        if (event instanceof WaypointEvent e)
        {
            CommonEventRegistry.WAYPOINT_EVENT.invoke(e);
        }
        else if (event instanceof WaypointGroupEvent e)
        {
            CommonEventRegistry.WAYPOINT_GROUP_EVENT.invoke(e);
        }
        else if (event instanceof WaypointGroupTransferEvent e)
        {
            CommonEventRegistry.WAYPOINT_GROUP_TRANSFER_EVENT.invoke(e);
        }
        else if (event instanceof GlobalWaypointEvent e)
        {
            ServerEventRegistry.GLOBAL_WAYPOINT_EVENT.invoke(e);
        }
        else if (event instanceof GlobalWaypointGroupEvent e)
        {
            ServerEventRegistry.GLOBAL_WAYPOINT_GROUP_EVENT.invoke(e);
        }
        else if (event instanceof WaypointShareSubmitEvent e)
        {
            ServerEventRegistry.WAYPOINT_SHARE_SUBMIT_EVENT.invoke(e);
        }
        else if (event instanceof WaypointPendingActionEvent e)
        {
            ServerEventRegistry.WAYPOINT_PENDING_ACTION_EVENT.invoke(e);
        }
        else if (event instanceof MappingEvent e)
        {
            ClientEventRegistry.MAPPING_EVENT.invoke(e);
        }
        else if (event instanceof RegistryEvent.InfoSlotRegistryEvent e)
        {
            ClientEventRegistry.INFO_SLOT_REGISTRY_EVENT.invoke(e);
        }
        else
        {
            // Any other type is rejected rather than dropped silently; a null event matches no
            // check and fails here with a NullPointerException from getClass.
            throw new IllegalArgumentException("No event registry for " + event.getClass().getName());
        }
    }
}
