/*
 * Sends a waypoint CRUD action with its target scope type and scope user id from client to server,
 * where the server waypoint handler receives it together with the sending player. The action's own
 * encoding comes first, then the two strings, and the buffer constructor must read them in that
 * order.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.packets.crud.WaypointCrudAction;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

/**
 * C2S on {@link #CHANNEL}. Carries a waypoint CRUD action together with
 * the target scope; the server waypoint handler processes it for the sender.
 *
 * <p>Wire layout:</p>
 * <pre>
 *   action (WaypointCrudAction encoding)
 *   scopeType:utf
 *   scopeUserId:utf (empty when null)
 * </pre>
 */
public class WaypointCrudRequestPacket {

    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_crud_req");

    private final WaypointCrudAction action;
    private final String scopeType;
    private final String scopeUserId;

    public WaypointCrudRequestPacket(WaypointCrudAction action, String scopeType,
                                     String scopeUserId) {
        this.action = action;
        this.scopeType = scopeType;
        // A null user id is stored as an empty string, so encode never writes null and the
        // receiver sees an empty string when there is no user.
        this.scopeUserId = scopeUserId == null ? "" : scopeUserId;
    }

    public WaypointCrudRequestPacket(PacketBuffer buf) {
        // The action must be decoded first, because its encoding comes before the two strings on
        // the wire.
        this.action = WaypointCrudAction.decode(buf);
        this.scopeType = buf.func_218666_n();
        this.scopeUserId = buf.func_218666_n();
    }

    public WaypointCrudAction getAction() { return action; }
    public String getScopeType() { return scopeType; }
    public String getScopeUserId() { return scopeUserId; }

    public void encode(PacketBuffer buf) {
        WaypointCrudAction.encode(action, buf);
        buf.func_180714_a(scopeType);
        buf.func_180714_a(scopeUserId);
    }

    /**
     * Runs only on the server side and passes the context's sender with the message, so the
     * handler knows which player made the request.
     */
    public static void handle(PacketContext<WaypointCrudRequestPacket> ctx) {
        if (Side.SERVER.equals(ctx.side())) {
            Journeymap.getInstance().getServerWaypointHandler()
                .onCrudRequest(ctx.sender(), ctx.message());
        }
    }
}
