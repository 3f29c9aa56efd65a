package journeymap.api.client.impl;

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
        // SKELETON
    }

    /**
     * Drops the per-scope state kept for plugins, when the waypoint scopes are reset.
     */
    public void onScopeReset() {
        // SKELETON
    }
}
