/*
 * Tells a client about a shared waypoint, with the sender's display name and an optional waypoint
 * tag. On the wire the name comes first, then a boolean presence flag, then the tag only when the
 * flag is true; the buffer constructor reads the same sequence. On the client side, handle
 * forwards the packet to onWaypointNotification.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

import org.jetbrains.annotations.Nullable;

// Server -> client. Notifies the player about a shared waypoint.
public class WaypointNotificationPacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_notification");
    // Display name shown in the notification.
    private final String senderName;
    // The waypoint; null when none was sent on the wire.
    @Nullable private final CompoundNBT waypointNbt;

    public WaypointNotificationPacket(String senderName, @Nullable CompoundNBT waypointNbt)
    {
        this.senderName = senderName;
        this.waypointNbt = waypointNbt;
    }

    public WaypointNotificationPacket(PacketBuffer buf)
    {
        this.senderName = buf.func_218666_n();
        // The flag written by encode decides whether a tag follows; when it is false nothing more
        // is read and waypointNbt stays null.
        this.waypointNbt = buf.readBoolean() ? buf.func_150793_b() : null;
    }

    public String getSenderName()
    {
        return senderName;
    }

    @Nullable
    public CompoundNBT getWaypointNbt()
    {
        return waypointNbt;
    }

    public void encode(PacketBuffer buf)
    {
        buf.func_180714_a(senderName);
        // The flag is written even when there is no tag, so the reader always knows whether to
        // read one.
        buf.writeBoolean(waypointNbt != null);
        if (waypointNbt != null)
        {
            buf.func_150786_a(waypointNbt);
        }
    }

    public static void handle(PacketContext<WaypointNotificationPacket> ctx)
    {
        if (Side.CLIENT.equals(ctx.side()))
        {
            JourneymapClient.getInstance().getPacketHandler().onWaypointNotification(ctx.message());
        }
    }
}
