package journeymap.common.network.dispatch;

import java.util.List;

import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudActionType;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;

import org.jetbrains.annotations.Nullable;

/**
 * The server's packet sender: each method builds one server-to-client packet and sends it to a
 * player. Not final, so tests can put a recording subclass in its place
 * ({@code ServerOverlayAPI.setDispatcherForTest}).
 */
public class NetworkDispatcher
{
    /**
     * Sends {@code OverlayShowPacket}: the mod's polygons to show, each replacing any with its id.
     */
    public void sendOverlayShow(ServerPlayerEntity player, String modId, List<ServerPolygon> polygons)
    {
        // SKELETON
    }

    /**
     * Sends {@code OverlayRemovePacket}: one of the mod's overlays to remove.
     */
    public void sendOverlayRemove(ServerPlayerEntity player, String modId, String overlayId)
    {
        // SKELETON
    }

    /**
     * Sends {@code OverlayClearPacket}: every overlay of the mod to remove.
     */
    public void sendOverlayClear(ServerPlayerEntity player, String modId)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointScopeResponsePacket}: the whole content of a scope.
     */
    public void sendWaypointScopeResponse(ServerPlayerEntity player, String scopeType, String scopeUserId,
                                          List<CompoundNBT> groups, List<CompoundNBT> waypoints)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointPushPacket} (UPSERT): waypoints of a scope that were created or changed.
     */
    public void sendWaypointPush(ServerPlayerEntity player, String scopeType, String scopeUserId, List<CompoundNBT> waypoints)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointPushPacket} (DELETE): guids of waypoints of a scope that were deleted.
     */
    public void sendWaypointDelete(ServerPlayerEntity player, String scopeType, String scopeUserId, List<String> guids)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointCrudResponsePacket} with a {@code SaveSuccess} result.
     */
    public void sendCrudSaveSuccess(ServerPlayerEntity player, WaypointCrudActionType actionType, String scopeType, CompoundNBT nbt)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointCrudResponsePacket} with an {@code IdSuccess} result.
     */
    public void sendCrudIdSuccess(ServerPlayerEntity player, WaypointCrudActionType actionType, String scopeType, String id)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointCrudResponsePacket} with a {@code Failure} result. The message may be
     * null (an exception's message), which cannot be written as a string.
     */
    public void sendCrudFailure(ServerPlayerEntity player, WaypointCrudActionType actionType, String scopeType, @Nullable String message)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointShareTargetsResponsePacket}: the players a waypoint can be shared with.
     */
    public void sendWaypointShareTargets(ServerPlayerEntity player, List<WaypointShareTargetsResponsePacket.PlayerEntry> entries)
    {
        // SKELETON
    }

    /**
     * Sends {@code WaypointNotificationPacket}: waypoints were shared with the player; the
     * waypoint is given when exactly one was shared.
     */
    public void sendWaypointNotification(ServerPlayerEntity player, String senderName, @Nullable CompoundNBT waypointNbt)
    {
        // SKELETON
    }

    /**
     * Sends the player's share settings.
     */
    public void sendWaypointSettingsResponse(ServerPlayerEntity player, WaypointSettingsResponsePacket response)
    {
        // SKELETON
    }
}
