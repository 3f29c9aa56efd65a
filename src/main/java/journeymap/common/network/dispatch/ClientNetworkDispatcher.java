package journeymap.common.network.dispatch;

import com.google.common.collect.Lists;

import commonnetwork.api.Dispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import journeymap.common.network.packets.GlobalWaypointVisibilityPacket;
import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareOperationPacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.network.packets.share.WaypointShareOperation;

import net.minecraft.nbt.CompoundNBT;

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

    /**
     * Asks the server for the player's share settings (accept shares, chat notifications, blocked
     * users); the answer is a {@code WaypointSettingsResponsePacket}.
     */
    public void sendWaypointSettingsRequest()
    {
        Dispatcher.sendToServer(new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_SETTINGS));
    }

    /**
     * Sends the player's share settings.
     */
    public void sendWaypointSettingsUpdate(boolean acceptShares, boolean chatNotifications)
    {
        Dispatcher.sendToServer(new WaypointSettingsUpdatePacket(acceptShares, chatNotifications));
    }

    /**
     * Blocks or unblocks shares from the player with this UUID string.
     */
    public void sendWaypointBlockUser(String userId, boolean block)
    {
        send(block ? new WaypointShareOperation.BlockUser(userId) : new WaypointShareOperation.UnblockUser(userId));
    }

    /**
     * Accepts or declines these pending waypoints; long lists go in several packets, each within
     * what the server reads in one.
     */
    public void sendWaypointPendingAction(List<String> waypointGuids, boolean accept)
    {
        // Lists.partition gives views of waypointGuids, copied so each packet holds its own list.
        // With a cap of 100, 250 guids go as 100, 100 and 50. An empty list sends nothing.
        for (List<String> batch : Lists.partition(waypointGuids, WaypointShareOperation.MAX_PENDING))
        {
            send(accept ? new WaypointShareOperation.AcceptPending(new ArrayList<>(batch))
                    : new WaypointShareOperation.DeclinePending(new ArrayList<>(batch)));
        }
    }

    /**
     * Shares these waypoints with the players with these UUID strings (or every known player);
     * long lists go in several packets, each within what the server reads in one.
     */
    public void sendWaypointShareSubmit(List<CompoundNBT> waypoints, List<String> targetUserIds, boolean allKnownUsers)
    {
        // An empty target list still needs one pass with no targets, so an allKnownUsers share
        // goes out. Partitioning it would give no batches and send nothing.
        List<List<String>> targetBatches = targetUserIds.isEmpty() ? Collections.singletonList(Collections.emptyList())
                : Lists.partition(targetUserIds, WaypointShareOperation.MAX_TARGETS);
        for (List<String> targets : targetBatches)
        {
            // Every waypoint batch goes with every target batch: 2 target batches and 3 waypoint
            // batches make 6 packets. An empty waypoint list sends nothing.
            for (List<CompoundNBT> batch : Lists.partition(waypoints, WaypointShareOperation.MAX_WAYPOINTS))
            {
                send(new WaypointShareOperation.Submit(new ArrayList<>(batch), new ArrayList<>(targets), allKnownUsers));
            }
        }
    }

    /**
     * Hides or shows a global waypoint or group for the player, or for the player with the UUID
     * string {@code targetUserId} (an admin's change; "" for the player themselves).
     */
    public void sendGlobalWaypointVisibility(String id, boolean isGroup, boolean disabled, String targetUserId)
    {
        Dispatcher.sendToServer(new GlobalWaypointVisibilityPacket(id, isGroup, disabled, targetUserId));
    }

    private static void send(WaypointShareOperation operation)
    {
        Dispatcher.sendToServer(new WaypointShareOperationPacket(operation));
    }
}
