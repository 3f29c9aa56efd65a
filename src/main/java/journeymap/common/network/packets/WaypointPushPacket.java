/*
 * Sends the client a batch of waypoint changes for one scope: upserts carried as tags, or
 * deletions carried as guid strings. The wire order is action ordinal, scope type, scope user id,
 * waypoint count and tags, then guid count and guids; encode and the buffer constructor follow it
 * exactly. Both sections are written unconditionally, so a push whose other list is empty still
 * sends a zero count for it. handle routes the packet to onWaypointPush on the client side.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.PacketBounds;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Server -> client. Pushes waypoint upserts or deletes for a scope;
// the action enum selects which.
public class WaypointPushPacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_push");
    // Caps inbound vectors so a bogus or malicious server packet can't
    // force the client into an OOM via `new ArrayList<>(N)`.
    public static final int MAX_WAYPOINTS = 4096;
    public static final int MAX_GUIDS = 4096;

    public enum Action
    {
        // Add or update the waypoints in `waypoints`.
        UPSERT,
        // Remove the waypoints listed in `guids`.
        DELETE
    }

    private final Action action;
    private final String scopeType;
    // Empty when no user id was given.
    private final String scopeUserId;
    // Serialized waypoints in this push.
    private final List<CompoundNBT> waypoints;
    // Waypoint guids, used by the DELETE action.
    private final List<String> guids;

    public WaypointPushPacket(Action action, String scopeType, String scopeUserId, List<CompoundNBT> waypoints, List<String> guids)
    {
        this.action = action;
        this.scopeType = scopeType;
        // Nulls become an empty string and empty lists, so encode can write sizes and strings
        // without null checks; non-null lists are kept by reference, not copied.
        this.scopeUserId = scopeUserId == null ? "" : scopeUserId;
        this.waypoints = waypoints == null ? new ArrayList<>() : waypoints;
        this.guids = guids == null ? new ArrayList<>() : guids;
    }

    public WaypointPushPacket(PacketBuffer buf)
    {
        Action[] actions = Action.values();
        // The action travels as its ordinal (UPSERT 0, DELETE 1), so reordering or inserting
        // constants changes what peers decode; the array is indexed by the value
        // PacketBounds.validateOrdinal returns for the wire number.
        this.action = actions[PacketBounds.validateOrdinal(buf.func_150792_a(), actions.length, "WaypointPushPacket.Action")];
        this.scopeType = buf.func_218666_n();
        this.scopeUserId = buf.func_218666_n();
        int wpCount = PacketBounds.validateSize(buf.func_150792_a(), MAX_WAYPOINTS, "WaypointPushPacket.waypoints");
        this.waypoints = new ArrayList<>(wpCount);
        for (int i = 0; i < wpCount; i++)
        {
            CompoundNBT tag = buf.func_150793_b();
            // Null tags are skipped, so the list can end up shorter than wpCount: a count of 3
            // with one null tag yields 2 waypoints.
            if (tag != null)
            {
                this.waypoints.add(tag);
            }
        }
        // The guid section is read only after all wpCount tags, because encode writes it after the
        // waypoint list.
        int guidCount = PacketBounds.validateSize(buf.func_150792_a(), MAX_GUIDS, "WaypointPushPacket.guids");
        this.guids = new ArrayList<>(guidCount);
        for (int i = 0; i < guidCount; i++)
        {
            this.guids.add(buf.func_218666_n());
        }
    }

    public Action getAction()
    {
        return action;
    }

    public String getScopeType()
    {
        return scopeType;
    }

    public String getScopeUserId()
    {
        return scopeUserId;
    }

    public List<CompoundNBT> getWaypoints()
    {
        return waypoints;
    }

    public List<String> getGuids()
    {
        return guids;
    }

    public void encode(PacketBuffer buf)
    {
        buf.func_150787_b(action.ordinal());
        buf.func_180714_a(scopeType);
        buf.func_180714_a(scopeUserId);
        buf.func_150787_b(waypoints.size());
        for (CompoundNBT wp : waypoints)
        {
            buf.func_150786_a(wp);
        }
        buf.func_150787_b(guids.size());
        for (String guid : guids)
        {
            buf.func_180714_a(guid);
        }
    }

    public static void handle(PacketContext<WaypointPushPacket> ctx)
    {
        if (Side.CLIENT.equals(ctx.side()))
        {
            JourneymapClient.getInstance().getPacketHandler().onWaypointPush(ctx.message());
        }
    }
}
