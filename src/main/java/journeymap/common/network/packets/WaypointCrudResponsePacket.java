/*
 * Carries the outcome of a waypoint CRUD operation and a scope type string from server to client.
 * The buffer constructor must read in the same order encode writes: first the result, through
 * WaypointCrudResult's own decode and encode, then the scope type. handle passes the decoded
 * packet to the client packet handler's onWaypointCrudResponse, and only does so when the context
 * reports the client side.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.packets.crud.WaypointCrudResult;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Server -> client. Carries the result of a waypoint CRUD operation.
public class WaypointCrudResponsePacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_crud_resp");
    private final WaypointCrudResult result;
    private final String scopeType;

    public WaypointCrudResponsePacket(WaypointCrudResult result, String scopeType)
    {
        this.result = result;
        this.scopeType = scopeType;
    }

    public WaypointCrudResponsePacket(PacketBuffer buf)
    {
        // Reads must follow encode's order; swapping these two lines would read the scope type
        // from bytes that belong to the result.
        this.result = WaypointCrudResult.decode(buf);
        this.scopeType = buf.func_218666_n();
    }

    public WaypointCrudResult getResult()
    {
        return result;
    }

    public String getScopeType()
    {
        return scopeType;
    }

    public void encode(PacketBuffer buf)
    {
        WaypointCrudResult.encode(result, buf);
        buf.func_180714_a(scopeType);
    }

    public static void handle(PacketContext<WaypointCrudResponsePacket> ctx)
    {
        if (Side.CLIENT.equals(ctx.side()))
        {
            JourneymapClient.getInstance().getPacketHandler().onWaypointCrudResponse(ctx.message());
        }
    }
}
