/*
 * Tells a client to clear the overlays belonging to one mod id. The sender builds it with the id
 * and encode writes that single string. The receiver rebuilds it from the buffer, and handle
 * forwards it to the client packet handler only when it arrives on the client side.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public class OverlayClearPacket {
   public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "overlay_clear");
   private final String modId;

   public OverlayClearPacket(String modId) {
      this.modId = modId;
   }

   public OverlayClearPacket(PacketBuffer buf) {
      this.modId = buf.func_218666_n();
   }

   public String getModId() {
      return this.modId;
   }

   public void encode(PacketBuffer buf) {
      buf.func_180714_a(this.modId);
   }

   public static void handle(PacketContext<OverlayClearPacket> ctx) {
      // A copy arriving on the server side does nothing.
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onOverlayClear(ctx.message());
      }
   }
}
