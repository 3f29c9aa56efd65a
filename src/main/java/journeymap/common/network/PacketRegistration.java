/*
 * Binds each packet class to its channel with CommonNetwork, passing its encode method, the
 * constructor that rebuilds it from received bytes, and its handle method. The client-to-server
 * packets are the ones ClientNetworkDispatcher builds, and the server-to-client ones are those
 * NetworkDispatcher sends and ClientPacketHandler consumes. Both dispatchers hand packet objects
 * to CommonNetwork, which looks up the channel and encoder registered here for that class.
 */
package journeymap.common.network;

import commonnetwork.api.Network;

import journeymap.common.network.packets.GlobalWaypointVisibilityPacket;
import journeymap.common.network.packets.OverlayClearPacket;
import journeymap.common.network.packets.OverlayRemovePacket;
import journeymap.common.network.packets.OverlayShowPacket;
import journeymap.common.network.packets.RemovePlayerPacket;
import journeymap.common.network.packets.WaypointAvailableScopesPacket;
import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareOperationPacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

/**
 * Registers every packet of the mod with CommonNetwork, once per game; the registration serves
 * both sides, and each packet's handler acts only on the side it is meant for.
 */
public final class PacketRegistration
{
    /**
     * Private, so the class holds only the static registration entry point.
     */
    private PacketRegistration()
    {
    }

    public static void registerAll()
    {
        // Client to server
        Network.registerPacket(WaypointScopeRequestPacket.CHANNEL, WaypointScopeRequestPacket.class,
            WaypointScopeRequestPacket::encode, WaypointScopeRequestPacket::new, WaypointScopeRequestPacket::handle);
        // Carries one WaypointCrudAction with the scope type and user id, and the server answers
        // with a WaypointCrudResponsePacket.
        Network.registerPacket(WaypointCrudRequestPacket.CHANNEL, WaypointCrudRequestPacket.class,
            WaypointCrudRequestPacket::encode, WaypointCrudRequestPacket::new, WaypointCrudRequestPacket::handle);
        // One packet type serves both queries, told apart by its QueryType. The share-settings
        // query is answered by a WaypointSettingsResponsePacket.
        Network.registerPacket(WaypointQueryPacket.CHANNEL, WaypointQueryPacket.class,
            WaypointQueryPacket::encode, WaypointQueryPacket::new, WaypointQueryPacket::handle);
        // Carries only the accept-shares and chat-notification flags; blocking goes through share
        // operations.
        Network.registerPacket(WaypointSettingsUpdatePacket.CHANNEL, WaypointSettingsUpdatePacket.class,
            WaypointSettingsUpdatePacket::encode, WaypointSettingsUpdatePacket::new, WaypointSettingsUpdatePacket::handle);
        // Wraps one WaypointShareOperation (block, unblock, accept, decline or submit). The client
        // dispatcher splits long lists so each packet stays within the operation's caps.
        Network.registerPacket(WaypointShareOperationPacket.CHANNEL, WaypointShareOperationPacket.class,
            WaypointShareOperationPacket::encode, WaypointShareOperationPacket::new, WaypointShareOperationPacket::handle);
        // Hides or shows a global waypoint or group for the sender, or for another player when a
        // target user id is given.
        Network.registerPacket(GlobalWaypointVisibilityPacket.CHANNEL, GlobalWaypointVisibilityPacket.class,
            GlobalWaypointVisibilityPacket::encode, GlobalWaypointVisibilityPacket::new, GlobalWaypointVisibilityPacket::handle);

        // Server to client
        Network.registerPacket(WaypointScopeResponsePacket.CHANNEL, WaypointScopeResponsePacket.class,
            WaypointScopeResponsePacket::encode, WaypointScopeResponsePacket::new, WaypointScopeResponsePacket::handle);
        // The result is a SaveSuccess, IdSuccess or Failure; on a failure the client asks again
        // for the scope it shows.
        Network.registerPacket(WaypointCrudResponsePacket.CHANNEL, WaypointCrudResponsePacket.class,
            WaypointCrudResponsePacket::encode, WaypointCrudResponsePacket::new, WaypointCrudResponsePacket::handle);
        // Upserts or deletes within one scope, split by the server dispatcher under MAX_WAYPOINTS
        // or MAX_GUIDS.
        Network.registerPacket(WaypointPushPacket.CHANNEL, WaypointPushPacket.class,
            WaypointPushPacket::encode, WaypointPushPacket::new, WaypointPushPacket::handle);
        // Sets the client's pending badge, and an empty sender name means no chat line.
        Network.registerPacket(WaypointNotificationPacket.CHANNEL, WaypointNotificationPacket.class,
            WaypointNotificationPacket::encode, WaypointNotificationPacket::new, WaypointNotificationPacket::handle);
        Network.registerPacket(WaypointShareTargetsResponsePacket.CHANNEL, WaypointShareTargetsResponsePacket.class,
            WaypointShareTargetsResponsePacket::encode, WaypointShareTargetsResponsePacket::new, WaypointShareTargetsResponsePacket::handle);
        // The client keeps the latest one in a static field, because a packet may arrive on a
        // fresh handler instance.
        Network.registerPacket(WaypointSettingsResponsePacket.CHANNEL, WaypointSettingsResponsePacket.class,
            WaypointSettingsResponsePacket::encode, WaypointSettingsResponsePacket::new, WaypointSettingsResponsePacket::handle);
        // Its arrival makes the connection a managed-waypoint one, and the first time it also
        // resets the waypoint handler.
        Network.registerPacket(WaypointAvailableScopesPacket.CHANNEL, WaypointAvailableScopesPacket.class,
            WaypointAvailableScopesPacket::encode, WaypointAvailableScopesPacket::new, WaypointAvailableScopesPacket::handle);
        // Overlay packets are keyed by mod id: show replaces polygons with the same id, remove
        // drops one overlay, and clear drops all of that mod's overlays.
        Network.registerPacket(OverlayShowPacket.CHANNEL, OverlayShowPacket.class,
            OverlayShowPacket::encode, OverlayShowPacket::new, OverlayShowPacket::handle);
        Network.registerPacket(OverlayRemovePacket.CHANNEL, OverlayRemovePacket.class,
            OverlayRemovePacket::encode, OverlayRemovePacket::new, OverlayRemovePacket::handle);
        Network.registerPacket(OverlayClearPacket.CHANNEL, OverlayClearPacket.class,
            OverlayClearPacket::encode, OverlayClearPacket::new, OverlayClearPacket::handle);
        // Tells the client to drop a player who left from its radar.
        Network.registerPacket(RemovePlayerPacket.CHANNEL, RemovePlayerPacket.class,
            RemovePlayerPacket::encode, RemovePlayerPacket::new, RemovePlayerPacket::handle);
    }
}
