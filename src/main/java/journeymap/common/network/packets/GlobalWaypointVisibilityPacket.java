/*
 * Carries a request to show or hide a global waypoint, or a waypoint group, optionally aimed at
 * one target user. It is built from field values or read back from a PacketBuffer, and encode
 * writes it out. On arrival, handle passes the decoded message and its sender to the server
 * waypoint handler; a copy received on the client side is ignored.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public class GlobalWaypointVisibilityPacket {
   public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "global_wp_visibility");
   private final String id;
   private final boolean isGroup;
   private final boolean disabled;
   private final String targetUserId;

   public GlobalWaypointVisibilityPacket(String id, boolean isGroup, boolean disabled) {
      this(id, isGroup, disabled, "");
   }

   public GlobalWaypointVisibilityPacket(String id, boolean isGroup, boolean disabled, String targetUserId) {
      this.id = id;
      this.isGroup = isGroup;
      this.disabled = disabled;
      // A null target becomes the empty string so encode always has a non-null value to write. The
      // three-argument constructor passes "" for the same result.
      this.targetUserId = targetUserId == null ? "" : targetUserId;
   }

   /**
    * Fields are read in the same order encode writes them: id, group flag, disabled flag, then
    * target user id. Reordering one side without the other would misread the buffer.
    */
   public GlobalWaypointVisibilityPacket(PacketBuffer buf) {
      this.id = buf.func_218666_n();
      this.isGroup = buf.readBoolean();
      this.disabled = buf.readBoolean();
      this.targetUserId = buf.func_218666_n();
   }

   public String getId() {
      return this.id;
   }

   public boolean isGroup() {
      return this.isGroup;
   }

   public boolean isDisabled() {
      return this.disabled;
   }

   public String getTargetUserId() {
      return this.targetUserId;
   }

   public void encode(PacketBuffer buf) {
      buf.func_180714_a(this.id);
      buf.writeBoolean(this.isGroup);
      buf.writeBoolean(this.disabled);
      buf.func_180714_a(this.targetUserId);
   }

   public static void handle(PacketContext<GlobalWaypointVisibilityPacket> ctx) {
      // Only receipt on the server side is acted on.
      if (Side.SERVER.equals(ctx.side())) {
         Journeymap.getInstance().getServerWaypointHandler().onGlobalWaypointVisibility(ctx.sender(), ctx.message());
      }
   }
}
