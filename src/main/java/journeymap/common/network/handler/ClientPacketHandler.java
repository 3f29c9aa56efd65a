package journeymap.common.network.handler;

import journeymap.common.network.packets.OverlayClearPacket;
import journeymap.common.network.packets.OverlayRemovePacket;
import journeymap.common.network.packets.OverlayShowPacket;
import journeymap.common.network.packets.WaypointAvailableScopesPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

/**
 * What the client does with each server-to-client packet. Packets may create a fresh instance
 * ({@link WaypointSettingsResponsePacket}), so any state kept here must be static.
 */
public class ClientPacketHandler
{
    public void onOverlayShow(OverlayShowPacket packet)
    {
        // SKELETON
    }

    public void onOverlayRemove(OverlayRemovePacket packet)
    {
        // SKELETON
    }

    public void onOverlayClear(OverlayClearPacket packet)
    {
        // SKELETON
    }

    public void onWaypointCrudResponse(WaypointCrudResponsePacket packet)
    {
        // SKELETON
    }

    public void onWaypointNotification(WaypointNotificationPacket packet)
    {
        // SKELETON
    }

    public void onWaypointScopeResponse(WaypointScopeResponsePacket packet)
    {
        // SKELETON
    }

    public void onWaypointAvailableScopes(WaypointAvailableScopesPacket packet)
    {
        // SKELETON
    }

    public void onWaypointShareTargets(WaypointShareTargetsResponsePacket packet)
    {
        // SKELETON
    }

    public void onWaypointPush(WaypointPushPacket packet)
    {
        // SKELETON
    }

    public void onWaypointSettingsResponse(WaypointSettingsResponsePacket packet)
    {
        // SKELETON
    }

    /**
     * The last share settings the server sent, or null.
     */
    public static WaypointSettingsResponsePacket getLastSettingsResponse()
    {
        return null; // SKELETON
    }

    public static void setLastSettingsResponse(WaypointSettingsResponsePacket response)
    {
        // SKELETON
    }
}
