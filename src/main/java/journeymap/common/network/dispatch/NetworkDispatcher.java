package journeymap.common.network.dispatch;

import com.google.common.collect.Lists;

import commonnetwork.api.Dispatcher;

import java.util.List;
import java.util.UUID;

import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.network.packets.OverlayClearPacket;
import journeymap.common.network.packets.OverlayRemovePacket;
import journeymap.common.network.packets.OverlayShowPacket;
import journeymap.common.network.packets.RemovePlayerPacket;
import journeymap.common.network.packets.WaypointAvailableScopesPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudActionType;
import journeymap.common.network.packets.crud.WaypointCrudResult;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;

import org.jetbrains.annotations.Nullable;

/**
 * The server's packet sender: each method builds one server-to-client packet and sends it to a
 * player.
 */
public class NetworkDispatcher
{
    /**
     * Sends {@code OverlayShowPacket}: the mod's polygons to show, each replacing any with its id.
     */
    public void sendOverlayShow(ServerPlayerEntity player, String modId, List<ServerPolygon> polygons)
    {
        send(new OverlayShowPacket(modId, polygons), player);
    }

    /**
     * Sends {@code OverlayRemovePacket}: one of the mod's overlays to remove.
     */
    public void sendOverlayRemove(ServerPlayerEntity player, String modId, String overlayId)
    {
        send(new OverlayRemovePacket(modId, overlayId), player);
    }

    /**
     * Sends {@code OverlayClearPacket}: every overlay of the mod to remove.
     */
    public void sendOverlayClear(ServerPlayerEntity player, String modId)
    {
        send(new OverlayClearPacket(modId), player);
    }

    /**
     * Sends {@code WaypointScopeResponsePacket}: the whole content of a scope.
     */
    public void sendWaypointScopeResponse(ServerPlayerEntity player, String scopeType, String scopeUserId,
                                          List<CompoundNBT> groups, List<CompoundNBT> waypoints)
    {
        // Not split: the whole scope goes in one packet.
        send(new WaypointScopeResponsePacket(scopeType, scopeUserId, groups, waypoints), player);
    }

    /**
     * Sends {@code WaypointPushPacket} (UPSERT): waypoints of a scope that were created or changed,
     * in as many packets as the packet's cap on waypoints needs.
     */
    public void sendWaypointPush(ServerPlayerEntity player, String scopeType, String scopeUserId, List<CompoundNBT> waypoints)
    {
        // Partitioning an empty list yields no parts, so no packet goes out for no waypoints. With
        // a cap of 50, 120 waypoints go as 50, 50 and 20.
        for (List<CompoundNBT> part : Lists.partition(waypoints, WaypointPushPacket.MAX_WAYPOINTS))
        {
            // UPSERT carries waypoints with a null guid list. DELETE below is the reverse.
            send(new WaypointPushPacket(WaypointPushPacket.Action.UPSERT, scopeType, scopeUserId, part, null), player);
        }
    }

    /**
     * Sends {@code WaypointPushPacket} (DELETE): guids of waypoints of a scope that were deleted,
     * in as many packets as the packet's cap on guids needs.
     */
    public void sendWaypointDelete(ServerPlayerEntity player, String scopeType, String scopeUserId, List<String> guids)
    {
        // With a cap of 100, 250 guids go as 100, 100 and 50. An empty list sends nothing.
        for (List<String> part : Lists.partition(guids, WaypointPushPacket.MAX_GUIDS))
        {
            send(new WaypointPushPacket(WaypointPushPacket.Action.DELETE, scopeType, scopeUserId, null, part), player);
        }
    }

    /**
     * Sends {@code WaypointCrudResponsePacket} with a {@code SaveSuccess} result.
     */
    public void sendCrudSaveSuccess(ServerPlayerEntity player, WaypointCrudActionType actionType, String scopeType, CompoundNBT nbt)
    {
        send(new WaypointCrudResponsePacket(new WaypointCrudResult.SaveSuccess(actionType, nbt), scopeType), player);
    }

    /**
     * Sends {@code WaypointCrudResponsePacket} with an {@code IdSuccess} result.
     */
    public void sendCrudIdSuccess(ServerPlayerEntity player, WaypointCrudActionType actionType, String scopeType, String id)
    {
        send(new WaypointCrudResponsePacket(new WaypointCrudResult.IdSuccess(actionType, id), scopeType), player);
    }

    /**
     * Sends {@code WaypointCrudResponsePacket} with a {@code Failure} result. The message may be
     * null (an exception's message), which cannot be written as a string: it is sent as "".
     */
    public void sendCrudFailure(ServerPlayerEntity player, WaypointCrudActionType actionType, String scopeType, @Nullable String message)
    {
        WaypointCrudResult failure = new WaypointCrudResult.Failure(actionType, message == null ? "" : message);
        send(new WaypointCrudResponsePacket(failure, scopeType), player);
    }

    /**
     * Sends {@code WaypointShareTargetsResponsePacket}: the players a waypoint can be shared with.
     */
    public void sendWaypointShareTargets(ServerPlayerEntity player, List<WaypointShareTargetsResponsePacket.PlayerEntry> entries)
    {
        send(new WaypointShareTargetsResponsePacket(entries), player);
    }

    /**
     * Sends {@code WaypointNotificationPacket}: waypoints were shared with the player; the
     * waypoint is given when exactly one was shared.
     */
    public void sendWaypointNotification(ServerPlayerEntity player, String senderName, @Nullable CompoundNBT waypointNbt)
    {
        send(new WaypointNotificationPacket(senderName, waypointNbt), player);
    }

    /**
     * Sends the player's share settings.
     */
    public void sendWaypointSettingsResponse(ServerPlayerEntity player, WaypointSettingsResponsePacket response)
    {
        send(response, player);
    }

    /**
     * Sends {@code WaypointAvailableScopesPacket}: the waypoint scopes the player may use. It also
     * tells the client that the server runs the mod and keeps the waypoints.
     */
    public void sendAvailableScopes(ServerPlayerEntity player, List<WaypointAvailableScopesPacket.ScopeEntry> scopes)
    {
        send(new WaypointAvailableScopesPacket(scopes), player);
    }

    /**
     * Sends {@code RemovePlayerPacket}: another player left, to drop from the client's radar.
     */
    public void sendRemovePlayer(ServerPlayerEntity player, UUID leftPlayer)
    {
        send(new RemovePlayerPacket(leftPlayer), player);
    }

    /**
     * Every packet leaves through here, to the player's client.
     */
    protected void send(Object packet, ServerPlayerEntity player)
    {
        // The single place a subclass can override to change how every packet reaches the client.
        Dispatcher.sendToClient(packet, player);
    }
}
