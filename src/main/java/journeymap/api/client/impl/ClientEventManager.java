package journeymap.api.client.impl;

import journeymap.api.services.EventBus;
import journeymap.api.v2.client.event.MappingEvent;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Fires the client's plugin events.
 */
public class ClientEventManager {

    /**
     * Posts a MappingEvent: mapping started ({@code started}) or stopped in the dimension.
     */
    public void fireMappingEvent(boolean started, RegistryKey<World> dimension) {
        // EventBus.post runs the listeners before it returns, so they have seen the event when
        // mapping carries on.
        EventBus.post(new MappingEvent(started ? MappingEvent.Stage.MAPPING_STARTED : MappingEvent.Stage.MAPPING_STOPPED, dimension));
    }

    /**
     * Drops the per-scope state kept for plugins, when the waypoint scopes are reset.
     */
    public void onScopeReset() {
        // The waypoints plugins add are kept in the waypoint stores, which the reset empties; the
        // client API keeps nothing else by scope.
    }
}
