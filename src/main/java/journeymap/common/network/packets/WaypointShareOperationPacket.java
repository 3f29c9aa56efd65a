/*
 * Wraps one WaypointShareOperation and leaves all of its encoding and decoding to that type's
 * static encode and decode. On the server side, handle checks the operation's concrete type and
 * calls the matching ServerWaypointHandler method with the sending player. Paired variants share
 * one handler method and differ only in the boolean they pass.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.handler.ServerWaypointHandler;
import journeymap.common.network.packets.share.WaypointShareOperation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Client -> server. Carries a user-initiated share operation; the
// operation's variant selects the server handler call.
public class WaypointShareOperationPacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_share_op");
    private final WaypointShareOperation operation;

    public WaypointShareOperationPacket(WaypointShareOperation operation)
    {
        this.operation = operation;
    }

    public WaypointShareOperationPacket(PacketBuffer buf)
    {
        // Nothing else is read or written around the operation, so the packet's bytes are exactly
        // what WaypointShareOperation.encode produces.
        this.operation = WaypointShareOperation.decode(buf);
    }

    public WaypointShareOperation getOperation()
    {
        return operation;
    }

    public void encode(PacketBuffer buf)
    {
        WaypointShareOperation.encode(operation, buf);
    }

    public static void handle(PacketContext<WaypointShareOperationPacket> ctx)
    {
        if (Side.SERVER.equals(ctx.side()))
        {
            ServerWaypointHandler handler = Journeymap.getInstance().getServerWaypointHandler();
            WaypointShareOperation op = ctx.message().getOperation();
            // Accept and decline both go to onPendingAction with the operation's guid list, told
            // apart by true or false. Block and unblock likewise both go to onBlockUser with the
            // target uuid and true or false.
            if (op instanceof WaypointShareOperation.Submit)
            {
                handler.onShareSubmit(ctx.sender(), (WaypointShareOperation.Submit) op);
            }
            else if (op instanceof WaypointShareOperation.AcceptPending)
            {
                handler.onPendingAction(ctx.sender(), ((WaypointShareOperation.AcceptPending) op).waypointGuids(), true);
            }
            else if (op instanceof WaypointShareOperation.DeclinePending)
            {
                handler.onPendingAction(ctx.sender(), ((WaypointShareOperation.DeclinePending) op).waypointGuids(), false);
            }
            else if (op instanceof WaypointShareOperation.BlockUser)
            {
                handler.onBlockUser(ctx.sender(), ((WaypointShareOperation.BlockUser) op).targetUuid(), true);
            }
            else if (op instanceof WaypointShareOperation.UnblockUser)
            {
                handler.onBlockUser(ctx.sender(), ((WaypointShareOperation.UnblockUser) op).targetUuid(), false);
            }
            else
            {
                // A variant not matched above throws IllegalStateException, so a new
                // WaypointShareOperation subtype needs its own branch here.
                throw new IllegalStateException("Unexpected WaypointShareOperation: " + op);
            }
        }
    }
}
