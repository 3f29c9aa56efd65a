/*
 * Sends the player's two share flags from client to server as booleans, acceptShares first and
 * chatNotifications second. Decoding reads them in that same order, so swapping the two writes in
 * encode would swap the settings on the server. On the server side, handle passes the sender and
 * the packet to onSettingsUpdate.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

// Client -> server. Updates the player's share flags
// (accept-shares, chat-notifications).
public class WaypointSettingsUpdatePacket
{
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "waypoint_settings_update");
    private final boolean acceptShares;
    private final boolean chatNotifications;

    public WaypointSettingsUpdatePacket(boolean acceptShares, boolean chatNotifications)
    {
        this.acceptShares = acceptShares;
        this.chatNotifications = chatNotifications;
    }

    public WaypointSettingsUpdatePacket(PacketBuffer buf)
    {
        this.acceptShares = buf.readBoolean();
        this.chatNotifications = buf.readBoolean();
    }

    public boolean isAcceptShares()
    {
        return acceptShares;
    }

    public boolean isChatNotifications()
    {
        return chatNotifications;
    }

    public void encode(PacketBuffer buf)
    {
        buf.writeBoolean(acceptShares);
        buf.writeBoolean(chatNotifications);
    }

    public static void handle(PacketContext<WaypointSettingsUpdatePacket> ctx)
    {
        // The packet is acted on only when handled on the server side; on the client side it is
        // ignored.
        if (Side.SERVER.equals(ctx.side()))
        {
            Journeymap.getInstance().getServerWaypointHandler().onSettingsUpdate(ctx.sender(), ctx.message());
        }
    }
}
