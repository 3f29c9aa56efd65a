package journeymap.client.event.handlers;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.WaypointAvailableScopesCache;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.client.waypoint.WaypointShareTargetsCache;
import journeymap.common.Journeymap;
import journeymap.common.network.handler.ClientPacketHandler;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

/**
 * Starts the client's session when the player joins a world and ends it when the player leaves.
 *
 * <p>A session starts as on a server without the mod: waypoints in the client's own world folder.
 * A server running the mod then sends its waypoint scopes, which switches the session to the
 * server's waypoints (see the client packet handler).
 */
public class PlayerConnectHandler {

    public void onConnect() {
        JourneymapClient client = JourneymapClient.getInstance();
        try {
            // All steps share one try: an exception stops the rest, including startMapping, and is
            // only logged.
            client.getStateHandler().reset();
            WaypointHandler.getInstance().reset(false);
            // Called for its effect; the returned backend is not kept.
            WaypointHandler.getInstance().getBackend();
            client.startMapping();
        } catch (Exception e) {
            Journeymap.getLogger().error("Error starting the client session", e);
        }
    }

    /**
     * Stops mapping and forgets the connection: state flags, caches, stores and the server's
     * overlays. Nothing is loaded until the next connection.
     */
    public void onDisconnect() {
        JourneymapClient client = JourneymapClient.getInstance();
        try {
            // Mapping stops first, so it is not left running while the state and stores under it
            // are cleared.
            client.stopMapping();
            client.getStateHandler().reset();
            // No world is current until the next connection sets one.
            client.setCurrentWorldId(null);
            WaypointAvailableScopesCache.clear();
            WaypointShareTargetsCache.clear();
            WaypointScopeSnapshotCache.clear();
            WaypointGroupStore.getInstance().reset();
            WaypointStore.getInstance().reset(true);
            WaypointHandler.getInstance().resetBackend();
            ClientPacketHandler.clearServerOverlays();
        } catch (Exception e) {
            Journeymap.getLogger().error("Error ending the client session", e);
        }
    }
}
