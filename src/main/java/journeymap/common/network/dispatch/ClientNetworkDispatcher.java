package journeymap.common.network.dispatch;

import commonnetwork.api.Dispatcher;

import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;

/**
 * The client's packet sender: each method builds one client-to-server packet and sends it to the
 * server the client is connected to.
 */
public class ClientNetworkDispatcher
{
    /**
     * Sends {@code WaypointScopeRequestPacket}: asks for the content of a scope.
     *
     * @param scopeType   the scope type's name, e.g. {@code "SELF"}
     * @param scopeUserId the scope's user id, or {@code ""} when it has none
     */
    public void sendWaypointScopeRequest(String scopeType, String scopeUserId)
    {
        Dispatcher.sendToServer(new WaypointScopeRequestPacket(scopeType, scopeUserId));
    }

    /**
     * Sends {@code WaypointCrudRequestPacket}: a change to a waypoint or group of a scope.
     */
    public void sendWaypointCrudRequest(WaypointCrudAction action, String scopeType, String scopeUserId)
    {
        Dispatcher.sendToServer(new WaypointCrudRequestPacket(action, scopeType, scopeUserId));
    }

    /**
     * Asks the server for the players a waypoint can be shared with.
     */
    public void sendWaypointShareTargetsRequest()
    {
        Dispatcher.sendToServer(new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_TARGETS));
    }

    public void sendWaypointSettingsRequest()
    {
        // SKELETON
    }

    public void sendWaypointSettingsUpdate(boolean acceptShares, boolean chatNotifications)
    {
        // SKELETON
    }

    public void sendWaypointBlockUser(String userId, boolean block)
    {
        // SKELETON
    }

    public void sendWaypointPendingAction(java.util.List<String> waypointGuids, boolean accept)
    {
        // SKELETON
    }

    public void sendWaypointShareSubmit(java.util.List<net.minecraft.nbt.CompoundNBT> waypoints, java.util.List<String> targetUserIds, boolean allKnownUsers)
    {
        // SKELETON
    }

    public void sendGlobalWaypointVisibility(String id, boolean isGroup, boolean disabled, String targetUserId)
    {
        // SKELETON
    }
}
