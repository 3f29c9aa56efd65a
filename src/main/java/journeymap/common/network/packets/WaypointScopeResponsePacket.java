/*
 * Returns to the client the groups and waypoints of one scope as lists of tags, together with the
 * scope type and user id. The wire order is scope type, user id, group count and tags, then
 * waypoint count and tags; decoding reads them back in that order. On the client side, handle
 * passes the packet to onWaypointScopeResponse.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Server -> client. The groups and waypoints of a scope, sent as
// CompoundNBT entries.
public class WaypointScopeResponsePacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_scope_resp");
    private final String scopeType;
    private final String scopeUserId;
    // Serialized groups for this scope.
    private final List<CompoundNBT> groups;
    // Serialized waypoints for this scope.
    private final List<CompoundNBT> waypoints;

    public WaypointScopeResponsePacket(String scopeType, String scopeUserId, List<CompoundNBT> groups, List<CompoundNBT> waypoints)
    {
        this.scopeType = scopeType;
        this.scopeUserId = scopeUserId == null ? "" : scopeUserId;
        // Unlike the user id, the lists get no null default; encode calls size() on both, so
        // callers must pass non-null lists.
        this.groups = groups;
        this.waypoints = waypoints;
    }

    public WaypointScopeResponsePacket(PacketBuffer buf)
    {
        this.scopeType = buf.func_218666_n();
        this.scopeUserId = buf.func_218666_n();
        int groupCount = buf.func_150792_a();
        // Capacity is capped by the bytes left in the buffer, so a large declared count can't
        // pre-allocate more slots than there are bytes; the loop still runs groupCount times.
        // Example: a count of 1000 with 40 readable bytes allocates capacity 40.
        this.groups = new ArrayList<>(Math.min(groupCount, buf.readableBytes()));
        for (int i = 0; i < groupCount; i++)
        {
            CompoundNBT tag = buf.func_150793_b();
            // Null tags are dropped, so the group list may be shorter than groupCount.
            if (tag != null)
            {
                this.groups.add(tag);
            }
        }
        // The waypoint count is read only after every group tag, matching encode's order.
        int wpCount = buf.func_150792_a();
        this.waypoints = new ArrayList<>(Math.min(wpCount, buf.readableBytes()));
        for (int i = 0; i < wpCount; i++)
        {
            CompoundNBT tag = buf.func_150793_b();
            if (tag != null)
            {
                this.waypoints.add(tag);
            }
        }
    }

    public String getScopeType()
    {
        return scopeType;
    }

    public String getScopeUserId()
    {
        return scopeUserId;
    }

    public List<CompoundNBT> getGroups()
    {
        return groups;
    }

    public List<CompoundNBT> getWaypoints()
    {
        return waypoints;
    }

    public void encode(PacketBuffer buf)
    {
        buf.func_180714_a(scopeType);
        buf.func_180714_a(scopeUserId);
        buf.func_150787_b(groups.size());
        for (CompoundNBT g : groups)
        {
            buf.func_150786_a(g);
        }
        buf.func_150787_b(waypoints.size());
        for (CompoundNBT w : waypoints)
        {
            buf.func_150786_a(w);
        }
    }

    public static void handle(PacketContext<WaypointScopeResponsePacket> ctx)
    {
        if (Side.CLIENT.equals(ctx.side()))
        {
            JourneymapClient.getInstance().getPacketHandler().onWaypointScopeResponse(ctx.message());
        }
    }
}
