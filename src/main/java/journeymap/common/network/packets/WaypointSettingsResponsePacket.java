/*
 * Sends a player's waypoint-share settings to the client: two flags and a list of blocked users,
 * each a uuid and a display name. encode writes the flags, an int count and then each entry's two
 * strings, and the buffer constructor reads them in that order. Both constructors end with an
 * unmodifiable list, so code holding the packet can't change blockedUsers. On the client side,
 * handle passes the packet to onWaypointSettingsResponse on a newly created ClientPacketHandler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.handler.ClientPacketHandler;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public class WaypointSettingsResponsePacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_settings_resp");
    private final boolean acceptShares;
    private final boolean chatNotifications;
    private final List<BlockedEntry> blockedUsers;

    /**
     * Value type for one blocked user. equals and hashCode compare both uuid and displayName, so
     * two entries with the same uuid but different names are unequal.
     */
    public static final class BlockedEntry
    {
        private final String uuid;
        private final String displayName;

        public BlockedEntry(String uuid, String displayName)
        {
            this.uuid = uuid;
            this.displayName = displayName;
        }

        public String uuid() { return uuid; }
        public String displayName() { return displayName; }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BlockedEntry other = (BlockedEntry) o;
            return Objects.equals(uuid, other.uuid) &&
                Objects.equals(displayName, other.displayName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(uuid, displayName);
        }

        @Override
        public String toString()
        {
            return "BlockedEntry[uuid=" + uuid + ", displayName=" + displayName + "]";
        }
    }

    public WaypointSettingsResponsePacket(boolean acceptShares, boolean chatNotifications, List<BlockedEntry> blockedUsers)
    {
        this.acceptShares = acceptShares;
        this.chatNotifications = chatNotifications;
        // The list is copied before wrapping, so later changes to the caller's list don't reach
        // the packet; a null list throws a NullPointerException here.
        this.blockedUsers = Collections.unmodifiableList(new ArrayList<>(blockedUsers));
    }

    public WaypointSettingsResponsePacket(PacketBuffer buf)
    {
        this.acceptShares = buf.readBoolean();
        this.chatNotifications = buf.readBoolean();
        // The count is a fixed four-byte int, matching writeInt in encode. Capacity is then capped
        // at the bytes still readable, while the loop still runs size times.
        int size = buf.readInt();
        List<BlockedEntry> list = new ArrayList<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++)
        {
            // Java evaluates arguments left to right, so the first string read is the uuid and the
            // second is the display name, the order encode writes them.
            list.add(new BlockedEntry(buf.func_218666_n(), buf.func_218666_n()));
        }
        this.blockedUsers = Collections.unmodifiableList(list);
    }

    public boolean isAcceptShares() { return acceptShares; }

    public boolean isChatNotifications() { return chatNotifications; }

    public List<BlockedEntry> getBlockedUsers() { return blockedUsers; }

    public void encode(PacketBuffer buf)
    {
        buf.writeBoolean(acceptShares);
        buf.writeBoolean(chatNotifications);
        buf.writeInt(blockedUsers.size());
        for (BlockedEntry e : blockedUsers)
        {
            buf.func_180714_a(e.uuid);
            buf.func_180714_a(e.displayName);
        }
    }

    public static void handle(PacketContext<WaypointSettingsResponsePacket> ctx)
    {
        if (Side.CLIENT.equals(ctx.side()))
        {
            new ClientPacketHandler().onWaypointSettingsResponse(ctx.message());
        }
    }
}
