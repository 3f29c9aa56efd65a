// Stand-in for CommonNetwork's Dispatcher: sends a registered packet to the other side, encoded as
// bytes in a custom-payload packet over the game's connection. The receiving side decodes it and
// hands it to the packet's handler when it processes its packets.
package commonnetwork.api;

import commonnetwork.networking.PacketRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CCustomPayloadPacket;
import net.minecraft.network.play.server.SCustomPayloadPlayPacket;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Dispatcher {
    private static final Logger LOGGER = LogManager.getLogger();

    private Dispatcher() {
    }

    /** From the client to the server it is connected to; dropped when not connected. */
    public static <T> void sendToServer(T packet) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayNetHandler connection = mc == null ? null : mc.func_147114_u();
        if (connection == null) {
            LOGGER.debug("Not connected: dropped {}", packet.getClass().getSimpleName());
            return;
        }
        connection.func_147297_a(new CCustomPayloadPacket(PacketRegistry.channel(packet), new PacketBuffer(PacketRegistry.encode(packet))));
    }

    /** From the server to a player's client; a server without the mod has no channels and sends nothing. */
    public static <T> void sendToClient(T packet, ServerPlayerEntity player) {
        if (!player.field_71133_b.isModded()) {
            LOGGER.debug("The server has no mod channels: dropped {}", packet.getClass().getSimpleName());
            return;
        }
        player.field_71135_a.func_147359_a(new SCustomPayloadPlayPacket(PacketRegistry.channel(packet), new PacketBuffer(PacketRegistry.encode(packet))));
    }
}
