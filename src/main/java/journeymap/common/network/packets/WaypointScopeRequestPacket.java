/*
 * Asks the server for the contents of a waypoint scope, named by a scope type and a scope user id.
 * Both strings are written in that order and read back the same way. The server-side handle hands
 * the sender and the packet to onScopeRequest.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Client -> server. Companion to WaypointScopeResponsePacket.
public class WaypointScopeRequestPacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_scope_req");
    private final String scopeType;
    // Empty when no user id was given.
    private final String scopeUserId;

    public WaypointScopeRequestPacket(String scopeType, String scopeUserId)
    {
        this.scopeType = scopeType;
        // A null user id becomes an empty string so encode can always write it; scopeType has no
        // such default and is written as given.
        this.scopeUserId = scopeUserId == null ? "" : scopeUserId;
    }

    public WaypointScopeRequestPacket(PacketBuffer buf)
    {
        this.scopeType = buf.func_218666_n();
        this.scopeUserId = buf.func_218666_n();
    }

    public String getScopeType()
    {
        return scopeType;
    }

    public String getScopeUserId()
    {
        return scopeUserId;
    }

    public void encode(PacketBuffer buf)
    {
        buf.func_180714_a(scopeType);
        buf.func_180714_a(scopeUserId);
    }

    public static void handle(PacketContext<WaypointScopeRequestPacket> ctx)
    {
        if (Side.SERVER.equals(ctx.side()))
        {
            Journeymap.getInstance().getServerWaypointHandler().onScopeRequest(ctx.sender(), ctx.message());
        }
    }
}
