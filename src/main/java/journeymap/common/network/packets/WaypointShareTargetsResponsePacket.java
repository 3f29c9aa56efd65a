/*
 * Sends the client the players a waypoint may be shared with, each as a uuid, a display name and a
 * canShare flag. encode writes a four-byte int count, followed by the uuid, name and flag of each
 * entry. The buffer constructor reads the same sequence into PlayerEntry objects. On the client
 * side, handle forwards the packet to onWaypointShareTargets.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Server -> client. One entry per player a waypoint may be shared with,
// flagged with whether sharing to them is allowed.
public class WaypointShareTargetsResponsePacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_share_targets_resp");
    private final List<PlayerEntry> entries;

    /**
     * Value type for one target. equals and hashCode cover all three fields, so the same player
     * with a different canShare value is a different entry.
     */
    public static final class PlayerEntry
    {
        private final String uuid;
        private final String displayName;
        private final boolean canShare;

        public PlayerEntry(String uuid, String displayName, boolean canShare)
        {
            this.uuid = uuid;
            this.displayName = displayName;
            this.canShare = canShare;
        }

        public String uuid() { return uuid; }
        public String displayName() { return displayName; }
        public boolean canShare() { return canShare; }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlayerEntry other = (PlayerEntry) o;
            return canShare == other.canShare &&
                Objects.equals(uuid, other.uuid) &&
                Objects.equals(displayName, other.displayName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(uuid, displayName, canShare);
        }

        @Override
        public String toString()
        {
            return "PlayerEntry[uuid=" + uuid + ", displayName=" + displayName + ", canShare=" + canShare + "]";
        }
    }

    public WaypointShareTargetsResponsePacket(List<PlayerEntry> entries)
    {
        // The list is kept as given, not copied, and getEntries returns that same list; encode
        // calls size() on it, so it must not be null.
        this.entries = entries;
    }

    public WaypointShareTargetsResponsePacket(PacketBuffer buf)
    {
        int size = buf.readInt();
        // Capacity is capped at the readable bytes, so a declared count of one million with 200
        // bytes left allocates 200 slots; the loop still runs size times.
        this.entries = new ArrayList<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++)
        {
            // The three fields are read into locals in wire order, uuid then name then flag,
            // before the entry is built.
            String uuid = buf.func_218666_n();
            String displayName = buf.func_218666_n();
            boolean canShare = buf.readBoolean();
            entries.add(new PlayerEntry(uuid, displayName, canShare));
        }
    }

    public List<PlayerEntry> getEntries()
    {
        return entries;
    }

    public void encode(PacketBuffer buf)
    {
        buf.writeInt(entries.size());
        for (PlayerEntry entry : entries)
        {
            buf.func_180714_a(entry.uuid);
            buf.func_180714_a(entry.displayName);
            buf.writeBoolean(entry.canShare);
        }
    }

    public static void handle(PacketContext<WaypointShareTargetsResponsePacket> ctx)
    {
        if (Side.CLIENT.equals(ctx.side()))
        {
            JourneymapClient.getInstance().getPacketHandler().onWaypointShareTargets(ctx.message());
        }
    }
}
