/*
 * Asks a client to remove one overlay, identified by a mod id together with an overlay id. encode
 * writes the pair and the buffer constructor reads it back. handle passes the decoded message to
 * the client packet handler only when it is received on the client side.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public class OverlayRemovePacket {
   public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "overlay_remove");
   private final String modId;
   private final String overlayId;

   public OverlayRemovePacket(String modId, String overlayId) {
      this.modId = modId;
      this.overlayId = overlayId;
   }

   /**
    * Must read in the order encode writes: mod id first, then overlay id, or the two values swap.
    */
   public OverlayRemovePacket(PacketBuffer buf) {
      this.modId = buf.func_218666_n();
      this.overlayId = buf.func_218666_n();
   }

   public String getModId() {
      return this.modId;
   }

   public String getOverlayId() {
      return this.overlayId;
   }

   public void encode(PacketBuffer buf) {
      buf.func_180714_a(this.modId);
      buf.func_180714_a(this.overlayId);
   }

   public static void handle(PacketContext<OverlayRemovePacket> ctx) {
      // Receipt on the server side is ignored.
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onOverlayRemove(ctx.message());
      }
   }
}
