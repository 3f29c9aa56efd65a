/*
 * Sends the server a small query that carries nothing but its type. On the server side, handle
 * dispatches on that type to the matching ServerWaypointHandler method, passing the sending
 * player. The type goes over the wire as the enum ordinal, so the order of the QueryType constants
 * is part of the wire format.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.PacketBounds;
import journeymap.common.network.handler.ServerWaypointHandler;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Client -> server. Tags the small read-only queries by type.
public class WaypointQueryPacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_query");

    public enum QueryType
    {
        FETCH_SHARE_SETTINGS,
        FETCH_SHARE_TARGETS
    }

    private final QueryType queryType;

    public WaypointQueryPacket(QueryType queryType)
    {
        this.queryType = queryType;
    }

    public WaypointQueryPacket(PacketBuffer buf)
    {
        QueryType[] types = QueryType.values();
        // The wire value is passed through PacketBounds.validateOrdinal together with the constant
        // count before it indexes the values array.
        this.queryType = types[PacketBounds.validateOrdinal(buf.func_150792_a(), types.length, "WaypointQueryPacket.QueryType")];
    }

    public QueryType getQueryType()
    {
        return queryType;
    }

    public void encode(PacketBuffer buf)
    {
        buf.func_150787_b(queryType.ordinal());
    }

    public static void handle(PacketContext<WaypointQueryPacket> ctx)
    {
        if (Side.SERVER.equals(ctx.side()))
        {
            ServerWaypointHandler handler = Journeymap.getInstance().getServerWaypointHandler();
            // The switch has no default, so a constant added to QueryType without a case here is
            // decoded but does nothing.
            switch (ctx.message().getQueryType())
            {
                case FETCH_SHARE_SETTINGS: handler.onSettingsRequest(ctx.sender()); break;
                case FETCH_SHARE_TARGETS: handler.onShareTargetsRequest(ctx.sender()); break;
            }
        }
    }
}
